// Stand-in for Minecraft's Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public static final int MAX_STACK = 64;

    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Merges the stack into matching stacks first, then into empty slots, up to 64 a slot. The
     * given stack shrinks by what was placed; true when all of it was.
     */
    public boolean add(ItemStack stack) {
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (slot.isEmpty() != intoEmpty || !intoEmpty && !ItemStack.isSameItemSameComponents(slot, stack)) continue;
                if (intoEmpty) {
                    slot = stack.copy();
                    slot.setCount(0);
                    items.set(i, slot);
                }
                int moved = Math.min(stack.getCount(), MAX_STACK - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
