// Stand-in for Minecraft's MerchantMenu: two payment slots (0 and 1) and a result slot (2).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {

    private final Inventory inventory;
    private final ClientSideMerchant trader;

    public MerchantMenu(int containerId, Inventory inventory, ClientSideMerchant trader) {
        this.inventory = inventory;
        this.trader = trader;
        for (int i = 0; i < 3; i++) slots.add(new Slot());
    }

    /**
     * The player takes the result of offer index: the cost is paid from a payment slot, the result
     * goes to the player and the trader is told. False when the offer is sold out or unpaid.
     */
    public boolean takeResult(int index) {
        MerchantOffer offer = trader.getOffers().get(index);
        ItemCost cost = offer.getItemCostA();
        for (int i = 0; i < 2 && !offer.isOutOfStock(); i++) {
            ItemStack payment = getSlot(i).getItem();
            if (payment.getItem() == cost.item() && payment.getCount() >= cost.count()) {
                payment.shrink(cost.count());
                ItemStack result = offer.getResult().copy();
                inventory.add(result);
                if (!result.isEmpty()) inventory.player.drop(result, false);
                trader.notifyTrade(offer);
                return true;
            }
        }
        return false;
    }

    @Override
    public void removed(Player player) {
        trader.setTradingPlayer(null);
    }
}
