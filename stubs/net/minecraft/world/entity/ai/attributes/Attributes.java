// Stand-in for Minecraft's Attributes: the ids of the attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public final class Attributes {

    public static final ResourceLocation FOLLOW_RANGE = ResourceLocation.withDefaultNamespace("follow_range");

    private Attributes() {
    }
}
