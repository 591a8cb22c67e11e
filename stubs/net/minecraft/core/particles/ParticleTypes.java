// Stand-in for Minecraft's ParticleTypes: the ids of the particles that the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {

    public static final ResourceLocation WAX_ON = ResourceLocation.withDefaultNamespace("wax_on");

    private ParticleTypes() {
    }
}
