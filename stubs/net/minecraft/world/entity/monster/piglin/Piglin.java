// Stand-in for Minecraft's Piglin: a mob that can be a baby.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Piglin extends Mob {

    private boolean baby;

    public Piglin(Level level) {
        super(level, 0.6, 1.95, 16.0);
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
