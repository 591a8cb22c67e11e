// Stand-in for Minecraft's Enchantments: the keys of the enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {

    public static final ResourceKey<Enchantment> SOUL_SPEED = new ResourceKey<>(ResourceLocation.withDefaultNamespace("soul_speed"));

    private Enchantments() {
    }
}
