// Stand-in for Minecraft's MerchantOffer: a cost, a result, and how often it can be bought.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {

    private final ItemCost cost;
    private final ItemStack result;
    private final int maxUses;
    private int uses;

    public MerchantOffer(ItemCost cost, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.cost = cost;
        this.result = result;
        // xp and priceMultiplier are dropped here; Minecraft's offer keeps both.
        this.maxUses = maxUses;
    }

    public ItemCost getItemCostA() {
        return cost;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public void increaseUses() {
        uses++;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }
}
