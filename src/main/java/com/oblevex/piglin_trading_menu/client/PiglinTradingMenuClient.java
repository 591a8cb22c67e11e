/*
 * Client-only entry point that offers the mod's config through NeoForge's built-in configuration
 * screen, opened from the mods list.
 */
package com.oblevex.piglin_trading_menu.client;

import com.oblevex.piglin_trading_menu.PiglinTradingMenu;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Dist.CLIENT keeps dedicated servers from loading this class and its GUI imports.
 */
@Mod(value = PiglinTradingMenu.MOD_ID, dist = Dist.CLIENT)
public class PiglinTradingMenuClient {
    /**
     * NeoForge constructs this during mod loading and supplies the container.
     */
    public PiglinTradingMenuClient(ModContainer container) {
        // Registers the configuration screen
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );
    }
}
