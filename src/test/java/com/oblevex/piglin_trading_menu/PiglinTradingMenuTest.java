/*
 * Exercises the mod as the game would. Each test writes a common config file into a fresh
 * temporary game directory and constructs the mod through start. It then posts
 * PlayerInteractEvent.EntityInteract and ServerTickEvent.Post on NeoForge.EVENT_BUS and checks
 * what reaches the player, the piglins and the level. rightClick returns the posted event so that
 * cancellation can be checked, open puts 64 gold ingots in the first slot so trades are paid for,
 * and tickUntil advances game time one tick at a time. start must run before any event is posted,
 * because constructing the mod reads the config and subscribes its handlers, and start is also
 * what gives the trading piglin its fixed UUID.
 */
package com.oblevex.piglin_trading_menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.oblevex.piglin_trading_menu.client.PiglinTradingMenuClient;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** The jobs of shared/JOBS.md, with the mod started and its events posted as NeoForge and the game do. */
class PiglinTradingMenuTest {

    /**
     * Fixed so that the rolled offers are the same in every run; start gives it to the trading
     * piglin.
     */
    private static final UUID PIGLIN_UUID = UUID.fromString("7d0c6a1e-3f5b-4c8e-9a2d-1b4e6f8a0c35");

    @TempDir
    Path gameDir;
    /**
     * Field initializers run in order, so level exists before the player and piglin spawn into it;
     * JUnit builds a new instance, and so a new level, for each test.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = spawn(new ServerPlayer(level), 0);
    private final Piglin piglin = spawn(new Piglin(level), 1);

    /** NeoForge's part: the config file in the game directory, then the mod's construction. */
    private ModContainer start(String config) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // Written before the container is built, since constructing the mod reads it; an empty
        // string leaves only the [general] header and so gives the defaults 12000, 1.0 and false.
        Files.writeString(gameDir.resolve("config/piglin_trading_menu-common.toml"), "[general]\n" + config);
        ModContainer container = new ModContainer(PiglinTradingMenu.MOD_ID, gameDir);
        new PiglinTradingMenu(BusBuilder.builder().build(), container);
        // Set after construction and before any right-click, which rolls the offers from it.
        piglin.setUUID(PIGLIN_UUID);
        return container;
    }

    private <T extends Entity> T spawn(T entity, double x) {
        entity.setPos(x, 64, 0);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    private static PlayerInteractEvent.EntityInteract rightClick(Player player, InteractionHand hand, Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
    }

    private MerchantMenu open() {
        rightClick(player, InteractionHand.MAIN_HAND, piglin);
        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        // At one ingot per trade, 64 cover every trade a test makes.
        menu.getSlot(0).set(new ItemStack(Items.GOLD_INGOT, 64));
        return menu;
    }

    private void tickUntil(long gameTime) {
        // Posts once per tick so per-tick handlers see each game time; does nothing when time is
        // already at or past gameTime.
        while (level.getGameTime() < gameTime) {
            level.setGameTime(level.getGameTime() + 1);
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        }
    }

    private static boolean pacified(Piglin piglin) {
        // An exact match, because pacification lowers the default 16 by 100, to -84.
        return piglin.getAttribute(Attributes.FOLLOW_RANGE).getValue() == 16.0 - 100.0;
    }

    @Test
    void modStartReadsConfigAndSubscribesTheHandlers() throws IOException {
        ModContainer container = start("restockTimeTicks = 100\n");

        // The spec is registered as the COMMON config, and the file's 100 overrides the default
        // 12000.
        assertSame(PiglinConfig.SPEC, container.getConfigs().get(ModConfig.Type.COMMON));
        assertEquals(100, PiglinConfig.restockTimeTicks.get());
        open();
        assertFalse(player.shownOffers.isEmpty());
    }

    @Test
    void rightClickOpensUpToSixGoldOffersRolledFromTheUuid() throws IOException {
        start("");
        PlayerInteractEvent.EntityInteract event = rightClick(player, InteractionHand.MAIN_HAND, piglin);

        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals("Piglin Trades", player.shownTitle.getString());
        MerchantOffers offers = player.shownOffers;
        assertTrue(offers.size() >= 1 && offers.size() <= 6);
        // Distinct result items mean that no item is offered twice.
        assertEquals(offers.size(), offers.stream().map(offer -> offer.getResult().getItem()).distinct().count());
        for (MerchantOffer offer : offers) {
            assertSame(Items.GOLD_INGOT, offer.getItemCostA().item());
            assertEquals(1, offer.getItemCostA().count());
        }

        Piglin twin = spawn(new Piglin(level), -1);
        twin.setUUID(PIGLIN_UUID);
        rightClick(player, InteractionHand.MAIN_HAND, twin);
        // Same UUID, same offers; describe compares count, item, enchantment levels and max uses.
        assertEquals(describe(offers), describe(player.shownOffers));
        Piglin other = spawn(new Piglin(level), -1);
        other.setUUID(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"));
        rightClick(player, InteractionHand.MAIN_HAND, other);
        // A different UUID rolls a different list.
        assertNotEquals(describe(offers), describe(player.shownOffers));
    }

    private static List<String> describe(MerchantOffers offers) {
        return offers.stream().map(offer -> offer.getResult().getCount() + " " + offer.getResult().getItem()
                + offer.getResult().getEnchantments().values() + " " + offer.getMaxUses()).toList();
    }

    @Test
    void rightClickLeavesBabiesOffHandNameTagsAndTheClientAlone() throws IOException {
        start("");
        Piglin baby = spawn(new Piglin(level), 2);
        baby.setBaby(true);
        // Babies, the off hand and a held name tag all leave the event uncanceled, and no menu
        // opens.
        assertFalse(rightClick(player, InteractionHand.MAIN_HAND, baby).isCanceled());
        assertFalse(rightClick(player, InteractionHand.OFF_HAND, piglin).isCanceled());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.NAME_TAG));
        assertFalse(rightClick(player, InteractionHand.MAIN_HAND, piglin).isCanceled());
        assertNull(player.containerMenu);

        // Level(true) is a client level: the click is still canceled with SUCCESS, but no menu
        // opens and the piglin keeps its AI.
        Level clientLevel = new Level(true);
        Player clientPlayer = spawn(new Player(clientLevel), 0);
        Piglin clientPiglin = spawn(new Piglin(clientLevel), 1);
        PlayerInteractEvent.EntityInteract event = rightClick(clientPlayer, InteractionHand.MAIN_HAND, clientPiglin);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertNull(clientPlayer.containerMenu);
        assertFalse(clientPiglin.isNoAi());
    }

    @Test
    void tradeCountsTheUseStartsTheRestockTimerAndSavesTags() throws IOException {
        start("restockTimeTicks = 100\n");
        level.setGameTime(50);
        MerchantMenu menu = open();

        assertTrue(menu.takeResult(0));
        level.setGameTime(60);
        // The second trade at tick 60 leaves the timer at 150, which the first trade set at 50
        // plus 100.
        assertTrue(menu.takeResult(0));

        assertEquals(2, player.shownOffers.get(0).getUses());
        // One "0," for each other offer, since only offer 0 was used; the tags list every offer in
        // order.
        String zeros = "0,".repeat(player.shownOffers.size() - 1);
        assertTrue(piglin.getTags().contains("ptm_restock:150," + zeros), piglin.getTags().toString());
        assertTrue(piglin.getTags().contains("ptm_uses:2," + zeros), piglin.getTags().toString());
        // Each trade plays one admiring sound and sends one wax_on particle.
        assertEquals(List.of(SoundEvents.PIGLIN_ADMIRING_ITEM, SoundEvents.PIGLIN_ADMIRING_ITEM), level.sounds);
        assertEquals(List.of(ParticleTypes.WAX_ON, ParticleTypes.WAX_ON), level.particles);
    }

    @Test
    void lastTradeOfAnOfferPlaysTheSoldOutSounds() throws IOException {
        // 0.1 cuts every offer to one use, so the first take is also the last and the second is
        // refused.
        start("maxUsesMultiplier = 0.1\n");
        MerchantMenu menu = open();

        assertTrue(menu.takeResult(0));
        assertFalse(menu.takeResult(0));
        // Both takes together produce only these two sounds, with no admiring sound.
        assertEquals(List.of(SoundEvents.PIGLIN_JEALOUS, SoundEvents.SHIELD_BLOCK), level.sounds);
    }

    @Test
    void reopeningReplaysSavedUsesAndRestocksEachExpiredOffer() throws IOException {
        start("restockTimeTicks = 100\n");
        MerchantMenu menu = open();
        menu.takeResult(0);
        level.setGameTime(50);
        // Offer 0 was used at tick 0 and offer 1 at tick 50, so they restock at 100 and 150.
        menu.takeResult(1);
        player.closeContainer();

        // At 99 neither timer has run out, so both saved uses are replayed.
        level.setGameTime(99);
        open();
        assertEquals(List.of(1, 1), List.of(player.shownOffers.get(0).getUses(), player.shownOffers.get(1).getUses()));
        player.closeContainer();
        // At 100 only offer 0's timer has run out; each offer restocks on its own.
        level.setGameTime(100);
        open();
        assertEquals(List.of(0, 1), List.of(player.shownOffers.get(0).getUses(), player.shownOffers.get(1).getUses()));
    }

    @Test
    void malformedTagKeepsTheValuesReadBeforeIt() throws IOException {
        start("");
        // Parsing stops at x: the 2 before it is kept, while the 3 after it and every later offer
        // read as 0.
        piglin.addTag("ptm_uses:2,x,3,");
        open();
        assertEquals(List.of(2, 0, 0), player.shownOffers.stream().limit(3).map(MerchantOffer::getUses).toList());
    }

    @Test
    void closingRestoresAiAndGivesBackTheInputSlots() throws IOException {
        start("");
        MerchantMenu menu = open();
        // Opening freezes the piglin's AI while the menu is open.
        assertTrue(piglin.isNoAi());
        menu.getSlot(1).set(new ItemStack(Items.QUARTZ, 5));
        player.closeContainer();

        assertFalse(piglin.isNoAi());
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        // The 64 gold and the 5 quartz go back into the empty inventory slots 0 and 1.
        assertEquals(64, player.getInventory().items.get(0).getCount());
        assertSame(Items.QUARTZ, player.getInventory().items.get(1).getItem());
        assertTrue(player.getDropped().isEmpty());
    }

    @Test
    void closingWithAFullInventoryDropsWhatDoesNotFit() throws IOException {
        start("");
        // String fills all 36 main slots except slot 7, which holds 60 gold.
        for (int i = 0; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.STRING, 64));
        player.getInventory().items.set(7, new ItemStack(Items.GOLD_INGOT, 60));
        open();
        player.closeContainer();

        // Slot 7 takes 4 of the 64 returned ingots to reach 64, and the other 60 are dropped.
        assertEquals(64, player.getInventory().items.get(7).getCount());
        assertEquals(1, player.getDropped().size());
        assertEquals(60, player.getDropped().get(0).getCount());
    }

    @Test
    void tradingPacifiesNearbyAdultPiglinsUntilTheirTimeRunsOut() throws IOException {
        start("remainPassiveAfterTrade = true\n");
        // The pacifying range lies between x 10 and x 30; the target, the anger memory and the
        // charged crossbows show what pacification clears.
        Piglin near = spawn(new Piglin(level), 10);
        near.setTarget(player);
        near.getBrain().setMemory(MemoryModuleType.ANGRY_AT, player.getUUID());
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack crossbow = new ItemStack(Items.CROSSBOW);
            crossbow.set(DataComponents.CHARGED_PROJECTILES, new ChargedProjectiles(List.of(new ItemStack(Items.SPECTRAL_ARROW))));
            near.setItemInHand(hand, crossbow);
        }
        Piglin far = spawn(new Piglin(level), 30);
        Piglin baby = spawn(new Piglin(level), 5);
        baby.setBaby(true);

        open();
        assertTrue(pacified(near) && pacified(piglin));
        assertFalse(pacified(far) || pacified(baby));
        assertNull(near.getTarget());
        assertFalse(near.getBrain().hasMemoryValue(MemoryModuleType.ANGRY_AT));
        for (InteractionHand hand : InteractionHand.values()) {
            // The loaded spectral arrows are emptied from both hands.
            assertSame(ChargedProjectiles.EMPTY, near.getItemInHand(hand).get(DataComponents.CHARGED_PROJECTILES));
        }
        player.closeContainer();
        assertFalse(pacified(near), "closing without a trade lifts it at once");

        // No push happens before a trade, however many ticks pass.
        tickUntil(1000);
        assertEquals(0.0, piglin.getDeltaMovement().x(), "no push once lifted");
        open().takeResult(0);
        player.closeContainer();
        tickUntil(1001);
        // After the trade at 1000 and the close, tick 1001 pushes the piglin at x 1 away from the
        // player at x 0 by 0.1.
        assertEquals(0.1, piglin.getDeltaMovement().x(), 1e-9);
        // Pacification from the trade at tick 1000 lasts 2400 ticks, until tick 3400.
        tickUntil(3399);
        assertTrue(pacified(near));
        tickUntil(3400);
        assertFalse(pacified(near));
    }

    @Test
    void pacifiedPiglinsAreNotPushedAwayFromCreativePlayersAndDeadOnesAreDropped() throws IOException {
        start("remainPassiveAfterTrade = true\n");
        Piglin dead = spawn(new Piglin(level), 3);
        player.setGameMode(Player.GameMode.CREATIVE);
        // The trade at tick 0 puts the end of pacification at tick 2400.
        open().takeResult(0);
        player.closeContainer();
        dead.discard();

        tickUntil(2400);
        assertEquals(0.0, piglin.getDeltaMovement().x());
        assertFalse(pacified(piglin));
        assertTrue(pacified(dead), "a dead piglin is dropped without touching its attributes");
    }

    @Test
    void withTheOptionOffNoPiglinIsPacified() throws IOException {
        start("remainPassiveAfterTrade = false\n");
        Piglin near = spawn(new Piglin(level), 10);
        near.getBrain().setMemory(MemoryModuleType.ANGRY_AT, player.getUUID());
        open().takeResult(0);
        player.closeContainer();

        assertFalse(pacified(near));
        // With the option false no piglin is calmed, and the anger memory stays.
        assertTrue(near.getBrain().hasMemoryValue(MemoryModuleType.ANGRY_AT));
    }

    @Test
    void configReadsTheGeneralSectionAndCorrectsValuesIntoRange() throws IOException {
        start("restockTimeTicks = 2000000\nmaxUsesMultiplier = 0.01\nremainPassiveAfterTrade = true\n");
        // 2000000 is clamped down to the maximum 1728000, and 0.01 is raised to the minimum 0.1.
        assertEquals(1728000, PiglinConfig.restockTimeTicks.get());
        assertEquals(0.1, PiglinConfig.maxUsesMultiplier.get());
        assertTrue(PiglinConfig.remainPassiveAfterTrade.get());
        open();
        // 0.1 times the bases 16, 4, 3 or 12 floors to 1 or 0, and a result of 0 is raised to 1.
        assertTrue(player.shownOffers.stream().allMatch(offer -> offer.getMaxUses() == 1), "uses are at least 1");
        player.closeContainer();

        // A second start rewrites the file, so any value left out returns to its default.
        start("maxUsesMultiplier = 1.5\n");
        assertEquals(12000, PiglinConfig.restockTimeTicks.get());
        assertFalse(PiglinConfig.remainPassiveAfterTrade.get());
        open();
        for (MerchantOffer offer : player.shownOffers) {
            // The base uses 16, 4, 3 and 12 times 1.5 floor to 24, 6, 4 and 18.
            assertTrue(List.of(24, 6, 4, 18).contains(offer.getMaxUses()), "uses = floor(16, 4, 3 or 12 x 1.5)");
        }
    }

    @Test
    void clientEntryRegistersTheConfigScreen() throws IOException {
        ModContainer container = start("");
        // The client entry registers the config screen factory on the container.
        new PiglinTradingMenuClient(container);
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        List<String> entries = ((ConfigurationScreen) factory.createScreen(container, null)).entries;

        // A section header comes first, then each setting with its default.
        assertEquals("[General]", entries.get(0));
        assertTrue(entries.get(1).startsWith("Restock Time (ticks) = 12000"));
        assertTrue(entries.get(2).startsWith("Max Uses Multiplier = 1.0"));
        assertTrue(entries.get(3).startsWith("Remain Passive After Trade = false"));
    }
}
