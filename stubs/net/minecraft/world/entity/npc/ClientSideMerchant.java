// Stand-in for Minecraft's ClientSideMerchant: a merchant that is no entity, trading with one player.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class ClientSideMerchant {

    private MerchantOffers offers = new MerchantOffers();

    public ClientSideMerchant(Player player) {
    }

    public boolean isClientSide() {
        return true;
    }

    /** Counts the trade on the offer. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
    }

    /** Told of the close with null; the stand-in keeps no trading player. */
    public void setTradingPlayer(Player player) {
    }

    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    public MerchantOffers getOffers() {
        return offers;
    }

    /** This merchant gains no experience. */
    public int getVillagerXp() {
        return 0;
    }
}
