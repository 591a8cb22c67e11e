// Stand-in for NeoForge's ConfigurationScreen: lists the entries of the mod's configs, labelled by their translation keys.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {

    /** One line a section or value, as shown. */
    public final List<String> entries = new ArrayList<>();

    /**
     * The parent is ignored here, while NeoForge's screen keeps it to return to when closed.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        for (ModConfigSpec spec : container.getConfigs().values()) {
            List<String> section = List.of();
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                List<String> path = value.getPath();
                List<String> valueSection = path.subList(0, path.size() - 1);
                if (!valueSection.equals(section)) {
                    section = valueSection;
                    entries.add("[" + Component.translatable(spec.getSectionTranslation(section)).getString() + "]");
                }
                entries.add(Component.translatable(value.getTranslationKey()).getString() + " = " + value.get()
                        + "  (" + value.getComment() + ")");
            }
        }
    }
}
