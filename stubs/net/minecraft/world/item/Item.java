// Stand-in for Minecraft's Item: an item kind, one instance per id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class Item {

    private final ResourceLocation id;

    Item(String path) {
        this.id = ResourceLocation.withDefaultNamespace(path);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
