// Stand-in for Minecraft's Potions: the ids of the potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public final class Potions {

    public static final ResourceLocation WATER = ResourceLocation.withDefaultNamespace("water");
    public static final ResourceLocation FIRE_RESISTANCE = ResourceLocation.withDefaultNamespace("fire_resistance");

    private Potions() {
    }
}
