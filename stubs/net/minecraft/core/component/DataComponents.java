// Stand-in for Minecraft's DataComponents: the typed components that an item stack can carry.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;

public final class DataComponents {

    public static final Type<ChargedProjectiles> CHARGED_PROJECTILES = new Type<>("charged_projectiles");
    public static final Type<PotionContents> POTION_CONTENTS = new Type<>("potion_contents");

    private DataComponents() {
    }

    public record Type<T>(String name) {
    }
}
