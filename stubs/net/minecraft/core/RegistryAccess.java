// Stand-in for Minecraft's RegistryAccess: the game's registries, with the enchantments the game ships.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess {

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        Registry<Enchantment> enchantments = new Registry<>();
        // Only soul_speed is registered; the game's registry holds every vanilla enchantment.
        enchantments.register(Enchantments.SOUL_SPEED, new Enchantment());
        registries.put(Registries.ENCHANTMENT, enchantments);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<Registry<E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<E>) registry;
    }
}
