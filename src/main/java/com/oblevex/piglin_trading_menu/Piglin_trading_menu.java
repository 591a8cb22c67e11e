/*
 * Adds a trade menu to adult piglins on a Fabric server: using one with the main hand freezes its
 * AI, rolls up to six offers from a weighted table seeded by its UUID, and opens a merchant
 * screen. Per-offer uses and restock deadlines are written to the piglin's tags after each trade
 * and read back and replayed on the next open, so the saved counts line up only if the same offers
 * come out in the same order. Nearby adult piglins get a follow-range penalty recorded in
 * PACIFIED_PIGLINS with an expiry tick. A server-tick handler removes the penalty when it expires
 * and nudges still-pacified piglins away from close players. TRADING_PIGLINS lets only one session
 * per piglin run, and the piglin is released when the screen closes or fails to open.
 */
package com.oblevex.piglin_trading_menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1645;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4140;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_747;
import net.minecraft.class_7924;
import net.minecraft.class_9278;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point; all state is static, so every session shares the same maps and loot table.
 */
public class Piglin_trading_menu implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("piglin_trading_menu");
	/**
	 * Assigned in onInitialize and read by the tick handler, the trade callbacks and offer
	 * generation, so none of them may run before initialization.
	 */
	public static PiglinConfig CONFIG;

	private static final class_2960 PACIFISM_MODIFIER_ID = class_2960.method_60655("piglin_trading_menu", "pacifism");
	/**
	 * A fixed id lets the same modifier be tested for, skipped when already present and removed
	 * later by id alone.
	 */
	private static final class_1322 PACIFISM_MODIFIER = new class_1322(PACIFISM_MODIFIER_ID, -100.0D, class_1322.class_1323.field_6328);
	/**
	 * Weak keys let unloaded or removed piglins drop out without cleanup; each value is the
	 * absolute world tick when the pacification ends.
	 */
	private static final Map<class_4836, Long> PACIFIED_PIGLINS = new WeakHashMap<>();
	// Piglins with an open trade menu: one player at a time, so two sessions cannot overwrite each
	// other's saved uses or restore AI while the other is still trading.
	private static final Set<class_4836> TRADING_PIGLINS = Collections.newSetFromMap(new WeakHashMap<>());

	/**
	 * Generators draw from the caller's seeded Random, so quantities and enchant levels repeat for
	 * the same piglin.
	 */
	private interface ItemStackGenerator {
		class_1799 generate(Random random, class_5455 registryManager);
	}

	/**
	 * One weighted loot entry: weight is its share of the roll and maxUses is the base use count
	 * before the config multiplier.
	 */
	private static class PiglinDrop {
		int weight;
		int maxUses;
		ItemStackGenerator generator;

		PiglinDrop(int weight, int maxUses, ItemStackGenerator generator) {
			this.weight = weight;
			this.maxUses = maxUses;
			this.generator = generator;
		}
	}

	/**
	 * Filled once by setupLootTable; entry order sets which roll range picks each drop.
	 */
	private static final List<PiglinDrop> LOOT_TABLE = new ArrayList<>();

	// Trade state is persisted on the piglin as command tags: one list of restock times, one of uses
	private static void savePiglinDataToTags(class_4836 piglin, long[] restockTimes, class_1916 offers) {
		// Old tags are removed first so exactly one tag of each kind remains, which keeps the
		// reader from mixing stale and current values.
		piglin.method_5752().removeIf(tag -> tag.startsWith("ptm_restock:") || tag.startsWith("ptm_uses:"));

		StringBuilder restockStr = new StringBuilder("ptm_restock:");
		StringBuilder usesStr = new StringBuilder("ptm_uses:");

		// restockTimes must have at least offers.size() entries; with two offers at uses 3 and 0
		// the tags read "ptm_restock:T,0," and "ptm_uses:3,0,".
		for (int i = 0; i < offers.size(); i++) {
			restockStr.append(restockTimes[i]).append(",");
			usesStr.append(offers.get(i).method_8249()).append(",");
		}

		piglin.method_5780(restockStr.toString());
		piglin.method_5780(usesStr.toString());
	}

	/**
	 * Returns the piglins it changed so a session can undo them; it returns an empty list when the
	 * config disables passiveness.
	 */
	private static List<class_4836> pacifyNearbyPiglins(class_4836 centerPiglin, long durationTicks) {
		List<class_4836> affectedPiglins = new ArrayList<>();

		if (!CONFIG.remainPassiveAfterTrade) return affectedPiglins;

		// The search box is the piglin's bounds grown by 16 blocks each way and includes the
		// traded piglin itself; entities excluded by method_6109 are skipped.
		List<class_4836> nearbyPiglins = centerPiglin.method_73183().method_8390(
				class_4836.class,
				centerPiglin.method_5829().method_1014(16.0D),
				candidate -> candidate.method_5805() && !candidate.method_6109()
		);

		for (class_4836 p : nearbyPiglins) {
			// Dropping the target and five remembered entries ends any attack already in progress,
			// since the attribute penalty alone only affects new searches.
			p.method_5980(null);
			p.method_18868().method_18875(class_4140.field_22333);
			p.method_18868().method_18875(class_4140.field_22355);
			p.method_18868().method_18875(class_4140.field_25361);
			p.method_18868().method_18875(class_4140.field_22354);
			p.method_18868().method_18875(class_4140.field_22342);

			class_1324 range = p.method_5996(class_5134.field_23717);
			// The id check stops a second pacification from failing or stacking on the same
			// attribute.
			if (range != null && !range.method_6196(PACIFISM_MODIFIER_ID)) {
				range.method_26835(PACIFISM_MODIFIER);
			}

			class_1799 mainHand = p.method_6047();
			if (mainHand.method_31574(class_1802.field_8399)) {
				mainHand.method_57379(class_9334.field_49649, class_9278.field_49298);
			}

			class_1799 offHand = p.method_6079();
			if (offHand.method_31574(class_1802.field_8399)) {
				offHand.method_57379(class_9334.field_49649, class_9278.field_49298);
			}
			p.method_6021();

			// put overwrites any earlier expiry, so the latest call sets the end time; for
			// example, a tick of 1000 plus 12000 ends at tick 13000.
			PACIFIED_PIGLINS.put(p, p.method_73183().method_75260() + durationTicks);
			affectedPiglins.add(p);
		}
		return affectedPiglins;
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Iniciando el mod Piglin Trading Menu...");

		AutoConfig.register(PiglinConfig.class, GsonConfigSerializer::new);
		CONFIG = AutoConfig.getConfigHolder(PiglinConfig.class).getConfig();

		setupLootTable();

		// Runs after every server tick and walks all pacified piglins, removing an entry when it
		// returns true.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			PACIFIED_PIGLINS.entrySet().removeIf(entry -> {
				class_4836 p = entry.getKey();
				long expirationTime = entry.getValue();

				// Dead piglins are dropped without touching their attributes.
				if (p == null || !p.method_5805()) return true;

				if (p.method_73183().method_75260() >= expirationTime) {
					class_1324 range = p.method_5996(class_5134.field_23717);
					if (range != null) range.method_6200(PACIFISM_MODIFIER_ID);
					return true;
				}

				// Gently push pacified piglins away from a player standing right next to them
				class_1657 nearestPlayer = p.method_73183().method_18460(p, 1.5D);
				if (nearestPlayer != null && !nearestPlayer.method_7325() && !nearestPlayer.method_68878()) {
					double dx = p.method_23317() - nearestPlayer.method_23317();
					double dz = p.method_23321() - nearestPlayer.method_23321();
					double distanceSq = dx * dx + dz * dz;

					// The lower bound avoids dividing by a near-zero distance; with dx 0.6 and dz
					// 0.8 the distance is 1 and the push is 0.06 and 0.08.
					if (distanceSq < 2.25D && distanceSq > 0.001D) {
						double distance = Math.sqrt(distanceSq);
						double pushSpeed = 0.1D;
						p.method_5762((dx / distance) * pushSpeed, 0.0D, (dz / distance) * pushSpeed);
						p.field_64356 = true;
					}
				}
				return false;
			});
		});

		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Only the main hand is handled, so the off-hand call of the same click doesn't open a
			// second menu.
			if (hand != class_1268.field_5808) return class_1269.field_5811;

			if (entity instanceof class_4836 piglin && !piglin.method_6109()) {
				// Holding this item passes the click on to normal behaviour instead of opening the
				// menu.
				if (player.method_5998(hand).method_31574(class_1802.field_8448)) return class_1269.field_5811;
				// The client reports success without doing anything; all trade state lives on the
				// server.
				if (world.method_8608()) return class_1269.field_5812;
				// add returns false when another session already owns this piglin, so the click is
				// consumed without opening a second menu.
				if (!TRADING_PIGLINS.add(piglin)) return class_1269.field_5812;

				piglin.method_5980(null);
				piglin.method_5977(true);

				// The 12000-tick window covers the open menu; closing it shortens or undoes the
				// window.
				List<class_4836> sessionPiglins = pacifyNearbyPiglins(piglin, 12000L);

				long currentTime = world.method_75260();
				// Sixteen slots exceed the six offers rolled; a malformed tag stops parsing at the
				// bad value, leaving the entries before it and zeros after.
				long[] restockTimes = new long[16];
				int[] savedUses = new int[16];

				for (String tag : piglin.method_5752()) {
					if (tag.startsWith("ptm_restock:")) {
						try {
							String[] parts = tag.substring("ptm_restock:".length()).split(",");
							for (int i = 0; i < parts.length && i < 16; i++) restockTimes[i] = Long.parseLong(parts[i]);
						} catch (Exception ignored) {}
					} else if (tag.startsWith("ptm_uses:")) {
						try {
							String[] parts = tag.substring("ptm_uses:".length()).split(",");
							for (int i = 0; i < parts.length && i < 16; i++) savedUses[i] = Integer.parseInt(parts[i]);
						} catch (Exception ignored) {}
					}
				}

				class_1916 offers = getPiglinTrades(piglin, world.method_30349());

				for (int i = 0; i < offers.size(); i++) {
					// A zero deadline means no restock is pending; once the deadline passes, uses
					// reset so the offer is fully stocked again.
					if (restockTimes[i] != 0L && currentTime >= restockTimes[i]) {
						savedUses[i] = 0;
						restockTimes[i] = 0L;
					}

					// Uses are rebuilt by calling the use counter once per saved use on freshly
					// rolled offers.
					for (int j = 0; j < savedUses[i]; j++) {
						offers.get(i).method_8244();
					}
				}

				long[] finalRestockTimes = restockTimes;

				class_1645 merchant = new class_1645(player) {
					boolean hasTraded = false;

					public boolean method_38069() { return true; }

					@Override
					public void method_8262(class_1914 offer) {
						super.method_8262(offer);
						hasTraded = true;

						int index = offers.indexOf(offer);
						// The deadline is set only on the first trade after a reset, so the
						// restock time counts from the first use, not the latest.
						if (index != -1 && finalRestockTimes[index] == 0L) {
							finalRestockTimes[index] = piglin.method_73183().method_75260() + CONFIG.restockTimeTicks;
						}

						// Saving after every trade keeps progress even if the menu never closes
						// normally.
						savePiglinDataToTags(piglin, finalRestockTimes, offers);

						// A sold-out offer plays two sounds; other trades play one quieter sound.
						if (offer.method_8249() >= offer.method_8248()) {
							piglin.method_5783(class_3417.field_22268, 1.2F, piglin.method_6017());
							piglin.method_5783((class_3414) class_3417.field_15150.comp_349(), 1.0F, 1.0F);
						} else {
							piglin.method_5783(class_3417.field_22263, 0.3F, piglin.method_6017());
						}

						if (piglin.method_73183() instanceof class_3218 serverWorld) {
							serverWorld.method_65096(class_2398.field_29642, piglin.method_23317(), piglin.method_23318() + 1.2D, piglin.method_23321(), 6, 0.4D, 0.4D, 0.4D, 0.0D);
						}
					}

					@Override
					public void method_8259(class_1657 customer) {
						// A null customer means the menu closed; only then are the lock, AI and
						// pacification released.
						if (customer == null) {
							piglin.method_5977(false);
							TRADING_PIGLINS.remove(piglin);

							if (CONFIG.remainPassiveAfterTrade) {
								// After a trade, nearby piglins get a fresh 2400-tick window,
								// replacing the longer session expiry.
								if (hasTraded) {
									pacifyNearbyPiglins(piglin, 2400L);
								} else {
									// Without a trade, the session's pacification is removed at
									// once instead of waiting for it to expire.
									for (class_4836 p : sessionPiglins) {
										if (p != null && p.method_5805()) {
											PACIFIED_PIGLINS.remove(p);
											class_1324 range = p.method_5996(class_5134.field_23717);
											if (range != null) range.method_6200(PACIFISM_MODIFIER_ID);
										}
									}
								}
							}

							// Give back whatever the player left in the input slots
							if ((Object) player instanceof class_3222 serverPlayer) {
								class_1703 handler = serverPlayer.field_7512;
								if (handler instanceof class_1728 mHandler) {
									// The stack is copied before the slot is cleared; insertion
									// shrinks the copy, and anything left over is dropped at the
									// player.
									class_1799 slot0 = mHandler.method_7611(0).method_7677().method_7972();
									if (!slot0.method_7960()) {
										serverPlayer.method_31548().method_7394(slot0);
										if (!slot0.method_7960()) serverPlayer.method_7328(slot0, false);
										mHandler.method_7611(0).method_53512(class_1799.field_8037);
									}

									class_1799 slot1 = mHandler.method_7611(1).method_7677().method_7972();
									if (!slot1.method_7960()) {
										serverPlayer.method_31548().method_7394(slot1);
										if (!slot1.method_7960()) serverPlayer.method_7328(slot1, false);
										mHandler.method_7611(1).method_53512(class_1799.field_8037);
									}
								}
							}
						}
						// The superclass still runs for every customer change, including null.
						super.method_8259(customer);
					}
				};

				merchant.method_8261(offers);

				if ((Object) player instanceof class_3222 serverPlayer) {
					class_747 factory = new class_747(
							(id, playerInventory, playerEntity) -> new class_1728(id, playerInventory, merchant),
							class_2561.method_43471("gui.piglin_trading_menu.title")
					);

					OptionalInt syncId = serverPlayer.method_17355(factory);

					if (syncId.isPresent()) {
						// Offers go to the client with level 1 and the merchant's experience; the
						// last two flags are false.
						serverPlayer.method_17354(syncId.getAsInt(), offers, 1, merchant.method_19269(), false, false);
					} else {
						// If the screen didn't open, the lock and frozen AI are released here,
						// because no close event will follow.
						piglin.method_5977(false);
						TRADING_PIGLINS.remove(piglin);
					}
				}
				return class_1269.field_5812;
			}
			return class_1269.field_5811;
		});
	}

	/**
	 * Weights add up to 469, so the four entries of 40 at the start take rolls 0 to 159 between
	 * them.
	 */
	private void setupLootTable() {
		addSimpleDrop(class_1802.field_23843, 8, 16, 40, 16);
		addSimpleDrop(class_1802.field_8110, 8, 16, 40, 16);

		addSimpleDrop(class_1802.field_8281, 1, 1, 40, 4);
		addSimpleDrop(class_1802.field_22421, 1, 3, 40, 4);

		addSimpleDrop(class_1802.field_8634, 2, 4, 10, 4);

		addSimpleDrop(class_1802.field_59711, 1, 1, 10, 3);

		// Custom entries build stacks with a component and still count toward distinctness like
		// the simple ones.
		LOOT_TABLE.add(new PiglinDrop(10, 3, (random, reg) -> {
			class_1799 stack = new class_1799(class_1802.field_8574);
			stack.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8991));
			return stack;
		}));

		LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
			class_1799 stack = new class_1799(class_1802.field_8574);
			stack.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8987));
			return stack;
		}));

		LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
			class_1799 stack = new class_1799(class_1802.field_8436);
			stack.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8987));
			return stack;
		}));

		LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
			class_1799 stack = new class_1799(class_1802.field_8660);

			class_2378<class_1887> enchRegistry = reg.method_30530(class_7924.field_41265);
			// If the enchantment is missing from the registry, the item is offered without it;
			// levels are 1 to 3.
			class_6880<class_1887> soulSpeed = enchRegistry.method_10223(class_1893.field_23071.method_29177()).orElse(null);

			if (soulSpeed != null) {
				stack.method_7978(soulSpeed, 1 + random.nextInt(3));
			}
			return stack;
		}));

		LOOT_TABLE.add(new PiglinDrop(5, 3, (random, reg) -> {
			class_2378<class_1887> enchRegistry = reg.method_30530(class_7924.field_41265);
			class_6880<class_1887> soulSpeed = enchRegistry.method_10223(class_1893.field_23071.method_29177()).orElse(null);

			class_1799 book = new class_1799(class_1802.field_8598);
			if (soulSpeed != null) {
				int level = 1 + random.nextInt(3);
				book.method_7978(soulSpeed, level);
			}
			return book;
		}));

		addSimpleDrop(class_1802.field_8236, 6, 12, 40, 12);
		addSimpleDrop(class_1802.field_8729, 2, 8, 40, 12);
		addSimpleDrop(class_1802.field_8067, 2, 8, 40, 12);
		addSimpleDrop(class_1802.field_8745, 2, 4, 40, 12);
		addSimpleDrop(class_1802.field_8814, 1, 1, 40, 12);

		addSimpleDrop(class_1802.field_8155, 5, 12, 20, 12);
		addSimpleDrop(class_1802.field_8276, 3, 9, 20, 12);
		addSimpleDrop(class_1802.field_8675, 10, 36, 10, 12);
	}

	private void addSimpleDrop(class_1792 item, int min, int max, int weight, int maxUses) {
		LOOT_TABLE.add(new PiglinDrop(weight, maxUses, (random, reg) -> {
			// Counts are uniform and inclusive: for 8 to 16, nextInt(9) yields 0 to 8, giving 8 to
			// 16.
			int count = min + random.nextInt(max - min + 1);
			return new class_1799(item, count);
		}));
	}

	// Offers are rolled from the piglin's UUID, so the same piglin always offers the same trades
	private class_1916 getPiglinTrades(class_4836 piglin, class_5455 registryManager) {
		class_1916 offers = new class_1916();
		// Only the low 64 bits of the UUID seed the generator; item generation draws from the same
		// Random, so counts repeat too.
		long seed = piglin.method_5667().getLeastSignificantBits();
		Random random = new Random(seed);

		int totalWeight = 0;
		for (PiglinDrop drop : LOOT_TABLE) totalWeight += drop.weight;

		List<PiglinDrop> chosenDrops = new ArrayList<>();

		int attempts = 0;
		// Repeated picks are skipped, so 50 attempts may yield fewer than six offers.
		while (offers.size() < 6 && attempts < 50) {
			attempts++;
			// The cumulative scan picks the first entry whose running weight exceeds the roll;
			// totalWeight must be positive or nextInt throws.
			int roll = random.nextInt(totalWeight);
			int currentWeight = 0;
			PiglinDrop chosenDrop = null;

			for (PiglinDrop drop : LOOT_TABLE) {
				currentWeight += drop.weight;
				if (roll < currentWeight) {
					chosenDrop = drop;
					break;
				}
			}

			if (chosenDrop != null && !chosenDrops.contains(chosenDrop)) {
				chosenDrops.add(chosenDrop);

				class_1799 resultStack = chosenDrop.generator.generate(random, registryManager);

				// Uses are truncated but at least 1: 16 times 1.5 gives 24, while 4 times 0.1
				// gives 0.4 and becomes 1.
				int finalUses = Math.max(1, (int)(chosenDrop.maxUses * CONFIG.maxUsesMultiplier));

				// Each offer costs one of the same item and gives 5 experience with a 0.05 price
				// multiplier.
				offers.add(new class_1914(
						new class_9306(class_1802.field_8695, 1),
						resultStack,
						finalUses,
						5,
						0.05F
				));
			}
		}
		return offers;
	}
}
