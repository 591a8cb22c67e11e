// Stand-in for Minecraft's ServerPlayer: opens and closes menus, and keeps what its client was sent.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {

    private int containerCounter;
    /** The title of the last menu opened on the client. */
    public Component shownTitle;
    /** The offers last sent to the client. */
    public MerchantOffers shownOffers;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public OptionalInt openMenu(SimpleMenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        shownTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        shownOffers = offers;
    }

    /** The player closes the open menu. */
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
