/*
 * Fabric data-generation hook that creates one pack but registers no providers on it.
 */
package com.oblevex.piglin_trading_menu.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class Piglin_trading_menuDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // The returned pack is discarded, so nothing further can be attached to it here.
        fabricDataGenerator.createPack();
    }
}
