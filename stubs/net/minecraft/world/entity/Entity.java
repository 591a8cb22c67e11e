// Stand-in for Minecraft's Entity: a UUID, a position and box, tags, motion, and whether it is alive.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {

    private final Level level;
    private final double width;
    private final double height;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean removed;
    private final Set<String> tags = new LinkedHashSet<>();

    protected Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void push(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.add(dx, dy, dz);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** Removes the entity from the world. */
    public void discard() {
        // The entity stays in its level's list; Minecraft takes it out of the world.
        removed = true;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public void playSound(ResourceLocation sound, float volume, float pitch) {
        // Volume is ignored; the sound and pitch are only recorded on the level, not played.
        level.sounds.add(sound);
        level.soundPitches.add(pitch);
    }
}
