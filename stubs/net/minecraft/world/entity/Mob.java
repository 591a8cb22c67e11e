// Stand-in for Minecraft's Mob: a target, a follow range and a no-AI flag.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {

    private LivingEntity target;
    private boolean noAi;

    protected Mob(Level level, double width, double height, double followRange) {
        super(level, width, height);
        // Follow range is this stub's only mob attribute, unlike Minecraft's many.
        attributes.put(Attributes.FOLLOW_RANGE, new AttributeInstance(followRange));
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }
}
