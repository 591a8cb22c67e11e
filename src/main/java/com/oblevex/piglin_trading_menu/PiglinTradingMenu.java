/*
 * Mod entry point: it registers PiglinConfig.SPEC as the common config, fills the loot table, and
 * registers PiglinEvents' static listeners on the game event bus.
 */
package com.oblevex.piglin_trading_menu;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(PiglinTradingMenu.MOD_ID)
public class PiglinTradingMenu {

    public static final String MOD_ID = "piglin_trading_menu";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public PiglinTradingMenu(IEventBus modEventBus, ModContainer modContainer) {

        LOGGER.info("Iniciando el mod Piglin Trading Menu...");


        // Registra nuestro archivo de configuración.
        modContainer.registerConfig(ModConfig.Type.COMMON, PiglinConfig.SPEC);

        // Filling the table before the listeners are registered means no interaction can see it
        // empty.
        PiglinEvents.setupLootTable();

        NeoForge.EVENT_BUS.register(PiglinEvents.class);
    }
}
