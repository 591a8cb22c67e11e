package com.oblevex.piglin_trading_menu;

import net.neoforged.neoforge.common.ModConfigSpec;

// Esta clase gestiona toda la configuración del mod.
public class PiglinConfig {

    // El SPEC es un objeto especial que contiene todas las reglas y valores de la configuración.
    public static final ModConfigSpec SPEC;

    // --- DECLARACIÓN DE LAS VARIABLES DE CONFIGURACIÓN ---
    // Cada variable representa una opción que podrá leer el archivo de configuración.

    // Tiempo en ticks antes de que el piglin pueda volver a comerciar.
    public static final ModConfigSpec.IntValue restockTimeTicks; // 12000 ticks = 10 minutos

    // Multiplicador para los usos máximos.
    public static final ModConfigSpec.DoubleValue maxUsesMultiplier; // Por defecto, un multiplicador de 1.0 (no cambia nada).

    // Opción para que un piglin se mantenga pasivo después de ser comerciado.
    public static final ModConfigSpec.BooleanValue remainPassiveAfterTrade; // false por defecto.


    // --- CONSTRUCCIÓN DE LA CONFIGURACIÓN ---
    // Este bloque de código se ejecuta una sola vez para crear el objeto SPEC.
    static {
        // All options are defined between push and pop, so they sit under the "general" section
        // and are read as general.<name>.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Comentario principal y clave 'general'. Las traducciones empiezan por "piglin_trading_menu.configuration."
        b.comment("General settings for the piglin trading menu.").translation("piglin_trading_menu.configuration.general").push("general");

        // --- Definición de la opción para el tiempo de restock ---
        restockTimeTicks = b
                .comment("Ticks until the piglin restocks its trades (20 ticks = 1 second).")
                .translation("piglin_trading_menu.configuration.restockTimeTicks")
                .defineInRange("restockTimeTicks", 12000, 0, 1728000);


        // --- Opción para el multiplicador de usos ---
        maxUsesMultiplier = b
                .comment("Multiplies the maximum number of times you can do a single trade.")
                .translation("piglin_trading_menu.configuration.maxUsesMultiplier")
                .defineInRange("maxUsesMultiplier", 1.0, 0.1, 100.0);

        // Read both when a trade menu opens and when it closes; leaving it false disables every
        // pacification path in PiglinEvents.
        remainPassiveAfterTrade = b
                .comment("Piglins will not attack you for 2 minutes after trading.")
                .translation("piglin_trading_menu.configuration.remainPassiveAfterTrade")
                .define("remainPassiveAfterTrade", false);

        // Cierra la sección 'general' y construye el SPEC final.
        b.pop();

        // Built last, after pop. Values outside the defineInRange bounds are corrected by the
        // spec, so restock stays within 0 to 1728000 ticks and the multiplier within 0.1 to 100.
        SPEC = b.build();
    }

}
