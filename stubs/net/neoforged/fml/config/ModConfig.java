// Stand-in for NeoForge's ModConfig: the types of config file.
package net.neoforged.fml.config;

public final class ModConfig {

    public enum Type {
        COMMON
    }

    private ModConfig() {
    }
}
