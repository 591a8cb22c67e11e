// Stand-in for Minecraft's PotionContents: the potion in a bottle.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public record PotionContents(ResourceLocation potion) {
}
