// Stand-in for Minecraft's Player: an inventory, a game mode, the open menu and what was dropped.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    public enum GameMode {
        SURVIVAL,
        CREATIVE,
        SPECTATOR
    }

    /** The open menu; null while none is. */
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final List<ItemStack> dropped = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(Level level) {
        super(level, 0.6, 1.8);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSpectator() {
        return gameMode == GameMode.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode == GameMode.CREATIVE;
    }

    /** Throws the stack on the ground at the player. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack.copy());
        stack.setCount(0);
    }

    public List<ItemStack> getDropped() {
        return dropped;
    }
}
