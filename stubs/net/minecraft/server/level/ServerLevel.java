// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel() {
        super(false);
    }

    public int sendParticles(ResourceLocation type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(type);
        return count;
    }
}
