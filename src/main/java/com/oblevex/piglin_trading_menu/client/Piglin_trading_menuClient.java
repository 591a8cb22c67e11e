/*
 * Implements Fabric's client-side initializer hook, but its body is empty, so nothing is
 * registered at client startup.
 */
package com.oblevex.piglin_trading_menu.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Piglin_trading_menuClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
