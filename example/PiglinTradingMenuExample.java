// The README's example: does NeoForge's and the game's part, on the stand-in game in stubs/, to start the mod and play it.

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.oblevex.piglin_trading_menu.PiglinConfig;
import com.oblevex.piglin_trading_menu.PiglinTradingMenu;
import com.oblevex.piglin_trading_menu.client.PiglinTradingMenuClient;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs the mod once and prints each result: it loads the mod from mods.toml, spawns a player and
 * three piglins, opens the menu, trades, closes, ticks until pacification ends, reopens past the
 * restock time, then builds the config screen.
 */
public class PiglinTradingMenuExample {

    /** Arguments: the piglin's UUID, the offer to take (default 0) and how many times (default 3). */
    public static void main(String[] args) {
        // The offers are rolled from this UUID, so a rerun with the same UUID shows the same
        // offers.
        UUID uuid = UUID.fromString(args[0]);
        int offer = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int times = args.length > 2 ? Integer.parseInt(args[2]) : 3;

        // NeoForge: reads the mod's neoforge.mods.toml and constructs its entry class, with the
        // working directory as the game directory.
        Config mods = new TomlParser().parse(PiglinTradingMenuExample.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));
        Config mod = mods.<List<Config>>get("mods").get(0);
        System.out.println("== Loading " + mod.get("displayName") + " (" + mod.get("modId") + ")");
        // Path.of("") makes the working directory the game directory, so the config is read from
        // config/piglin_trading_menu-common.toml under it, where the tests write theirs.
        ModContainer container = new ModContainer(mod.get("modId"), Path.of(""));
        // Construction loads the config and subscribes the handlers to NeoForge.EVENT_BUS, so it
        // must come before every post below.
        new PiglinTradingMenu(BusBuilder.builder().build(), container);
        System.out.println("config: restockTimeTicks=" + PiglinConfig.restockTimeTicks.get() + " maxUsesMultiplier="
                + PiglinConfig.maxUsesMultiplier.get() + " remainPassiveAfterTrade=" + PiglinConfig.remainPassiveAfterTrade.get());

        // The game: a server level with the player, the piglin, a second piglin and a baby.
        ServerLevel level = new ServerLevel();
        // Game time drives both restocking and pacification, so every trade below happens at tick
        // 1000.
        level.setGameTime(1000);
        ServerPlayer player = spawn(level, new ServerPlayer(level), 0);
        Piglin piglin = spawn(level, new Piglin(level), 1);
        // Set before the right-click, which rolls the offers from it.
        piglin.setUUID(uuid);
        // At x 6 this piglin is inside the pacifying range; the tests pacify a piglin at x 10 but
        // not one at x 30.
        Piglin second = spawn(level, new Piglin(level), 6);
        Piglin baby = spawn(level, new Piglin(level), -2);
        baby.setBaby(true);

        System.out.println("== Right-click on piglin " + uuid + " at tick " + level.getGameTime());
        rightClick(player, piglin);
        System.out.println("menu: " + player.shownTitle.getString());
        printOffers(player);
        System.out.println("second piglin: " + pacification(second));

        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        // Each offer costs one gold ingot, so times + 2 leaves two over; with the default 3, two
        // of the five return to the inventory on close when all three trades go through.
        menu.getSlot(0).set(new ItemStack(Items.GOLD_INGOT, times + 2));
        System.out.println("== Take offer " + offer + " " + times + " times, " + (times + 2) + " gold ingots in the first slot");
        for (int i = 0; i < times; i++) {
            // Returns false once the offer is sold out; a sold-out offer gives the jealous and
            // shield-block sounds instead of the admiring sound.
            boolean traded = menu.takeResult(offer);
            System.out.println(traded ? "traded, sounds " + level.sounds + " at pitch " + level.soundPitches + ", particles " + level.particles : "sold out");
            // The level's lists keep growing, so clearing them leaves each printed line with only
            // its own trade's effects.
            level.sounds.clear();
            level.soundPitches.clear();
            level.particles.clear();
        }
        printOffers(player);
        // ptm_uses and ptm_restock hold one comma-separated value per offer; in the tests, a first
        // trade at tick 50 with a restock time of 100 writes 150.
        System.out.println("piglin tags: " + piglin.getTags());

        System.out.println("== Close the menu at tick " + level.getGameTime());
        // Restores the piglin's AI and moves the input slots into the inventory, dropping what
        // does not fit.
        player.closeContainer();
        System.out.println("piglin AI off: " + piglin.isNoAi() + "; inventory:");
        player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).forEach(stack -> System.out.println("  " + describe(stack)));
        player.getDropped().forEach(stack -> System.out.println("  dropped: " + describe(stack)));
        System.out.println("second piglin: " + pacification(second));

        System.out.println("== Server ticks");
        // The first tick after a trade pushes the piglin away from a player who is not in creative
        // mode, by 0.1 along x here.
        tick(level);
        System.out.println("piglin pushed away from the player: " + piglin.getDeltaMovement());
        while (second.getAttribute(Attributes.FOLLOW_RANGE).getValue() < 16) tick(level);
        System.out.println("second piglin: " + pacification(second) + " at tick " + level.getGameTime());

        // Every offer used at tick 1000 is now past its restock time, so the reopened menu shows
        // its uses at 0.
        level.setGameTime(level.getGameTime() + PiglinConfig.restockTimeTicks.get());
        System.out.println("== Right-click again at tick " + level.getGameTime() + ", past the restock");
        rightClick(player, piglin);
        printOffers(player);
        player.closeContainer();

        // A name tag in the main hand leaves the event uncanceled, so the tag can still name the
        // piglin.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.NAME_TAG));
        System.out.println("== Right-click with a name tag: " + (rightClick(player, piglin) ? "menu opened" : "no menu, the piglin can be named"));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        System.out.println("== Right-click on the baby: " + (rightClick(player, baby) ? "menu opened" : "no menu"));

        // NeoForge on the client: constructs the client entry class and opens its config screen.
        new PiglinTradingMenuClient(container);
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        System.out.println("== Config screen");
        ((ConfigurationScreen) factory.createScreen(container, null)).entries.forEach(System.out::println);
    }

    private static <T extends Entity> T spawn(ServerLevel level, T entity, double x) {
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Posts the right-click as the game does; true when it opened a menu. */
    private static boolean rightClick(ServerPlayer player, Piglin target) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
        // Relies on the previous menu having been closed, since a menu left open would also count.
        return player.containerMenu != null;
    }

    private static void tick(ServerLevel level) {
        level.setGameTime(level.getGameTime() + 1);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    private static String pacification(Piglin piglin) {
        double range = piglin.getAttribute(Attributes.FOLLOW_RANGE).getValue();
        // Pacification lowers the follow range by 100 from its default of 16, so any value under
        // 16 counts.
        return (range < 16 ? "pacified" : "not pacified") + " (follow range " + range + ")";
    }

    private static void printOffers(ServerPlayer player) {
        // shownOffers is null until a menu has sent offers.
        for (MerchantOffer offer : player.shownOffers) {
            System.out.println("  " + describe(offer.getResult()) + ", uses " + offer.getUses() + "/" + offer.getMaxUses()
                    + ", costs " + offer.getItemCostA().count() + " " + offer.getItemCostA().item());
        }
    }

    private static String describe(ItemStack stack) {
        StringBuilder text = new StringBuilder(stack.getCount() + " " + stack.getItem());
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        if (potion != null) text.append(" of ").append(potion.potion());
        for (Map.Entry<Holder<Enchantment>, Integer> enchantment : stack.getEnchantments().entrySet()) {
            // Holders taken from a registry are Holder.Reference instances, which carry the key.
            text.append(" with ").append(((Holder.Reference<Enchantment>) enchantment.getKey()).key().location())
                    .append(" ").append(enchantment.getValue());
        }
        return text.toString();
    }
}
