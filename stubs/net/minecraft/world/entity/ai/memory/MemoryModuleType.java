// Stand-in for Minecraft's MemoryModuleType: the kinds of memory a brain holds.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Plain instances here; Minecraft's types are registry entries.
 */
public final class MemoryModuleType<U> {

    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>();
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<Boolean> UNIVERSAL_ANGER = new MemoryModuleType<>();
    public static final MemoryModuleType<Player> NEAREST_VISIBLE_ATTACKABLE_PLAYER = new MemoryModuleType<>();
    public static final MemoryModuleType<Player> NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD = new MemoryModuleType<>();
}
