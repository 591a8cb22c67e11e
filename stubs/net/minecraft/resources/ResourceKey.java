// Stand-in for Minecraft's ResourceKey: the id of an entry in the registry named by registryName.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registryName, ResourceLocation location) {
}
