// Stand-in for Minecraft's SoundEvents: the ids of the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    public static final ResourceLocation PIGLIN_JEALOUS = ResourceLocation.withDefaultNamespace("entity.piglin.jealous");
    public static final ResourceLocation PIGLIN_ADMIRING_ITEM = ResourceLocation.withDefaultNamespace("entity.piglin.admiring_item");
    public static final ResourceLocation SHIELD_BLOCK = ResourceLocation.withDefaultNamespace("item.shield.block");

    private SoundEvents() {
    }
}
