// Stand-in for Minecraft's Level: its entities, the game time the host advances, and the sounds (with their pitches) and particles it played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {

    private final boolean clientSide;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    public final List<ResourceLocation> sounds = new ArrayList<>();
    public final List<Float> soundPitches = new ArrayList<>();
    public final List<ResourceLocation> particles = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Discarded entities still match, since discard leaves them in this list.
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The closest player within distance of the entity, or null. */
    public Player getNearestPlayer(Entity from, double distance) {
        Player nearest = null;
        double best = distance * distance;
        for (Entity entity : entities) {
            // Spectators count here; Minecraft skips them, and reads a negative distance as no
            // limit.
            if (!(entity instanceof Player player)) continue;
            double dx = player.getX() - from.getX(), dy = player.getY() - from.getY(), dz = player.getZ() - from.getZ();
            double distanceSq = dx * dx + dy * dy + dz * dz;
            if (distanceSq <= best) {
                nearest = player;
                best = distanceSq;
            }
        }
        return nearest;
    }
}
