// Stand-in for Minecraft's LivingEntity: hand items, attributes and a brain.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    protected final Map<ResourceLocation, AttributeInstance> attributes = new HashMap<>();
    private final Brain brain = new Brain();

    protected LivingEntity(Level level, double width, double height) {
        super(level, width, height);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** The stand-in has no item use in progress to stop. */
    public void stopUsingItem() {
    }

    /** Null when the entity has no such attribute. */
    public AttributeInstance getAttribute(ResourceLocation attribute) {
        return attributes.get(attribute);
    }

    /** The stand-in speaks at the normal pitch, without the game's random spread. */
    public float getVoicePitch() {
        return 1.0F;
    }

    public Brain getBrain() {
        return brain;
    }
}
