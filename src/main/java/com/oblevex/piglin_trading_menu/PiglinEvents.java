/*
 * Turns a right-click on an adult piglin into a trading screen where one gold ingot buys each
 * offer, with per-piglin limits and restock timers that persist. onEntityInteract cancels the
 * normal interaction and freezes the piglin's AI. It then builds up to six offers with
 * getPiglinTrades from the weighted LOOT_TABLE, replays uses saved in entity tags and opens a
 * MerchantMenu backed by an anonymous ClientSideMerchant. That merchant writes restock times and
 * uses back to the tags after each trade, and on close it restores the AI and returns leftover
 * input items. TRADING_PIGLINS allows one session per piglin, while PACIFIED_PIGLINS is filled by
 * pacifyNearbyPiglins and drained by onServerTick. setupLootTable must run before the first
 * interaction, because random.nextInt needs a positive total weight.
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

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class PiglinEvents {

    /**
     * The id lets the code check for this follow-range modifier before adding it and remove it by
     * id when peace ends or is revoked.
     */
    private static final ResourceLocation PACIFISM_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath(PiglinTradingMenu.MOD_ID, "pacifism");

    /**
     * A flat -100 on FOLLOW_RANGE shrinks how far a pacified piglin can track targets, so it stops
     * noticing players.
     */
    private static final AttributeModifier PACIFISM_MODIFIER = new AttributeModifier(PACIFISM_MODIFIER_ID, -100.0, AttributeModifier.Operation.ADD_VALUE);

    /**
     * Maps each pacified piglin to the game time at which its peace ends. Weak keys let entries
     * for discarded piglins be collected without an explicit removal.
     */
    private static final Map<Piglin, Long> PACIFIED_PIGLINS = new WeakHashMap<>();

    /**
     * Piglins with an open trade menu. One player at a time, so two sessions cannot overwrite each
     * other's saved uses or restore AI while the other is still trading.
     */
    private static final Set<Piglin> TRADING_PIGLINS = Collections.newSetFromMap(new WeakHashMap<>());

    private PiglinEvents() {
        // Clase de utilidad
    }

    /**
     * The generator receives the per-piglin seeded Random, so counts and enchantment levels come
     * out the same for the same piglin, and receives the registries so enchantments can be looked
     * up.
     */
    private interface ItemStackGenerator {
        ItemStack generate(Random random, RegistryAccess registryManager);
    }

    /**
     * A loot table entry holds its share of the weighted draw, its base trade limit before the
     * config multiplier, and the generator for its result stack.
     */
    private static class PiglinDrop {
        int weight; // El peso determina la probabilidad individual de cada drop
        int maxUses;
        ItemStackGenerator generator;

        PiglinDrop(int weight, int maxUses, ItemStackGenerator generator) {
            this.weight = weight;
            this.maxUses = maxUses;
            this.generator = generator;
        }
    }

    /**
     * The order of the list matters: getPiglinTrades walks it to build cumulative weights, so
     * reordering or inserting entries changes which trades existing piglins offer.
     */
    private static final List<PiglinDrop> LOOT_TABLE = new ArrayList<>();

    /**
     * Persists per-offer state as two tags, "ptm_restock:" and "ptm_uses:", each followed by one
     * comma-terminated value per offer in list order. For example, uses 2,0 and restock times
     * 24000,0 give "ptm_restock:24000,0," and "ptm_uses:2,0,". Old tags are removed first so only
     * one of each exists. restockTimes must have at least offers.size() entries.
     */
    private static void savePiglinDataToTags(Piglin piglin, long[] restockTimes, MerchantOffers offers) {
        piglin.getTags().removeIf(tag -> tag.startsWith("ptm_restock:") || tag.startsWith("ptm_uses:"));
        StringBuilder restockStr = new StringBuilder("ptm_restock:");
        StringBuilder usesStr = new StringBuilder("ptm_uses:");

        for (int i = 0; i < offers.size(); i++) {
            restockStr.append(restockTimes[i]).append(",");
            usesStr.append(offers.get(i).getUses()).append(",");
        }

        piglin.addTag(restockStr.toString());
        piglin.addTag(usesStr.toString());
    }

    /**
     * Calms every living adult piglin within 16 blocks of centerPiglin's box, including
     * centerPiglin itself, and returns them so the caller can undo it. When the config option is
     * off, it returns an empty list and changes nothing. A later call replaces the stored expiry,
     * so the 2400-tick call made at menu close overwrites the 12000-tick window set at opening.
     */
    private static List<Piglin> pacifyNearbyPiglins(Piglin centerPiglin, long durationTicks) {
        List<Piglin> affectedPiglins = new ArrayList<>();

        if (!PiglinConfig.remainPassiveAfterTrade.get()) return affectedPiglins;

        List<Piglin> nearbyPiglins = centerPiglin.level().getEntitiesOfClass(
                Piglin.class,
                centerPiglin.getBoundingBox().inflate(16.0),
                candidate -> candidate.isAlive() && !candidate.isBaby()
        );

        // Clearing the target and the anger and player-detection memories drops any aggression
        // already in progress. The follow-range modifier then keeps the piglin from picking a new
        // target.
        for (Piglin p : nearbyPiglins) {
            p.setTarget(null);
            p.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
            p.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            p.getBrain().eraseMemory(MemoryModuleType.UNIVERSAL_ANGER);
            p.getBrain().eraseMemory(MemoryModuleType.NEAREST_VISIBLE_ATTACKABLE_PLAYER);
            p.getBrain().eraseMemory(MemoryModuleType.NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD);

            AttributeInstance range = p.getAttribute(Attributes.FOLLOW_RANGE);
            // addTransientModifier throws if a modifier with the same id is already applied, which
            // happens when a piglin is pacified again before it expires.
            if (range != null && !range.hasModifier(PACIFISM_MODIFIER_ID)) {
                range.addTransientModifier(PACIFISM_MODIFIER);
            }

            ItemStack mainHand = p.getMainHandItem();
            // Emptying the charged projectiles keeps an already loaded crossbow from firing.
            if (mainHand.getItem() == Items.CROSSBOW) {
                mainHand.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
            }

            ItemStack offHand = p.getOffhandItem();
            if (offHand.getItem() == Items.CROSSBOW) {
                offHand.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
            }

            p.stopUsingItem();

            // The expiry is an absolute game time: at game time 1000 with a duration of 2400, it
            // is 3400.
            PACIFIED_PIGLINS.put(p, p.level().getGameTime() + durationTicks);
            affectedPiglins.add(p);
        }

        return affectedPiglins;
    }

    /**
     * Runs after every server tick. It drops entries whose piglin is gone or dead, and drops
     * expired ones after removing their follow-range modifier. Every other pacified piglin is
     * nudged away from a player standing within 1.5 blocks.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        PACIFIED_PIGLINS.entrySet().removeIf(entry -> {
            Piglin p = entry.getKey();
            long expirationTime = entry.getValue();

            if (p == null || !p.isAlive()) return true;

            if (p.level().getGameTime() >= expirationTime) {
                AttributeInstance range = p.getAttribute(Attributes.FOLLOW_RANGE);
                if (range != null) range.removeModifier(PACIFISM_MODIFIER_ID);
                return true;
            }

            // Empuja suavemente al piglin lejos del jugador más cercano
            Player nearestPlayer = p.level().getNearestPlayer(p, 1.5);
            // Spectators and creative players are not pushed against.
            if (nearestPlayer != null && !nearestPlayer.isSpectator() && !nearestPlayer.isCreative()) {
                double dx = p.getX() - nearestPlayer.getX();
                double dz = p.getZ() - nearestPlayer.getZ();
                double distanceSq = dx * dx + dz * dz;

                // 2.25 is 1.5 squared, measured only horizontally. The lower bound avoids dividing
                // by a near-zero distance. With dx 0.6 and dz 0.8 the distance is 1, so the push
                // is (0.06, 0, 0.08).
                if (distanceSq < 2.25 && distanceSq > 0.001) {
                    double distance = Math.sqrt(distanceSq);
                    p.push((dx / distance) * 0.1, 0.0, (dz / distance) * 0.1);
                }
            }
            return false;
        });
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand, so ignoring the off hand keeps the menu from opening
        // twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        Level world = event.getLevel();

        if (!(event.getTarget() instanceof Piglin piglin) || piglin.isBaby()) return;
        // Holding a name tag lets the normal naming interaction go ahead.
        if (player.getItemInHand(event.getHand()).getItem() == Items.NAME_TAG) return;

        // The event is cancelled on both sides so the piglin's normal interaction never runs. Only
        // the server continues past the client check.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (world.isClientSide()) return;
        // add returns false when the piglin is already in a session, so a second player gets
        // nothing while the click stays cancelled.
        if (!TRADING_PIGLINS.add(piglin)) return;

        // Limpiamos siempre el objetivo de odio al hablar con él, sea pasivo o no
        piglin.setTarget(null);

        // The AI stays off until setTradingPlayer(null) runs at close, or until the menu fails to
        // open.
        piglin.setNoAi(true);
        // The 12000-tick window covers the open session. sessionPiglins is kept so the peace can
        // be revoked if no trade happens.
        List<Piglin> sessionPiglins = pacifyNearbyPiglins(piglin, 12000L);

        long currentTime = world.getGameTime();
        // 16 slots exceed the six offers getPiglinTrades can produce. A slot with no saved value
        // stays 0, which means no restock is pending and the offer has no uses.
        long[] restockTimes = new long[16];
        int[] savedUses = new int[16];

        for (String tag : piglin.getTags()) {
            if (tag.startsWith("ptm_restock:")) {
                try {
                    // 12 is the length of "ptm_restock:". A malformed number abandons the rest of
                    // this tag and keeps the values already parsed.
                    String[] parts = tag.substring(12).split(",");
                    for (int i = 0; i < parts.length && i < 16; i++) {
                        restockTimes[i] = Long.parseLong(parts[i]);
                    }
                } catch (Exception ignored) {}
            } else if (tag.startsWith("ptm_uses:")) {
                try {
                    // 9 is the length of "ptm_uses:".
                    String[] parts = tag.substring(9).split(",");
                    for (int i = 0; i < parts.length && i < 16; i++) {
                        savedUses[i] = Integer.parseInt(parts[i]);
                    }
                } catch (Exception ignored) {}
            }
        }

        // The offers are rebuilt on every visit. The seed makes them identical in order, so saved
        // index i still refers to the same offer.
        MerchantOffers offers = getPiglinTrades(piglin, world.registryAccess());

        for (int i = 0; i < offers.size(); i++) {
            // A due restock clears the uses and the timer. With a restock time of 5000 and 3 saved
            // uses, opening at time 6000 resets the offer to 0 uses. Otherwise the saved uses are
            // replayed one increaseUses call at a time.
            if (restockTimes[i] != 0 && currentTime >= restockTimes[i]) {
                savedUses[i] = 0;
                restockTimes[i] = 0;
            }
            for (int j = 0; j < savedUses[i]; j++) {
                offers.get(i).increaseUses();
            }
        }

        // notifyTrade writes restock times into this same array.
        ClientSideMerchant merchant = new ClientSideMerchant(player) {
            // Flag para comprobar si se ha hecho realmente algún trato
            boolean hasTraded = false;

            @Override
            public boolean isClientSide() {
                return true;
            }

            // Each completed trade marks the session as traded, starts a restock timer, rewrites
            // both tags and plays feedback.
            @Override
            public void notifyTrade(MerchantOffer offer) {
                super.notifyTrade(offer);
                hasTraded = true; // El jugador ha completado un trato

                int index = offers.indexOf(offer);
                // The timer starts only if none is pending, so further trades do not push the
                // restock back. With the default 12000 ticks, a first trade at time 1000 restocks
                // at 13000. index is -1 when the offer is not in this list.
                if (index != -1 && restockTimes[index] == 0) {
                    restockTimes[index] = piglin.level().getGameTime() + PiglinConfig.restockTimeTicks.get();
                }

                savePiglinDataToTags(piglin, restockTimes, offers);

                // A sold-out offer plays the refusal sounds, and any other trade plays the
                // admiring sound.
                if (offer.getUses() >= offer.getMaxUses()) {
                    piglin.playSound(SoundEvents.PIGLIN_JEALOUS, 1.2F, piglin.getVoicePitch());
                    piglin.playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 1.0F);
                } else {
                    piglin.playSound(SoundEvents.PIGLIN_ADMIRING_ITEM, 0.3F, piglin.getVoicePitch());
                }

                // Particles can only be sent from a server level.
                if (piglin.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.WAX_ON, piglin.getX(), piglin.getY() + 1.2, piglin.getZ(), 6, 0.4, 0.4, 0.4, 0.0);
                }
            }

            @Override
            public void setTradingPlayer(Player customer) {
                // A null customer means the menu was closed, so all cleanup happens here before
                // delegating to super.
                if (customer == null) {
                    piglin.setNoAi(false);
                    TRADING_PIGLINS.remove(piglin);

                    if (PiglinConfig.remainPassiveAfterTrade.get()) {
                        // After a trade, peace lasts 2400 ticks from now. With no trade, every
                        // living session piglin is removed from the map and loses its modifier
                        // right away.
                        if (hasTraded) {
                            // Si hubo trato, lo premiamos con 2 minutos de paz.
                            pacifyNearbyPiglins(piglin, 2400L);
                        } else {
                            // Si SE ARREPINTIÓ (no compró nada), le quitamos la paz momentánea inmediatamente.
                            for (Piglin p : sessionPiglins) {
                                if (p != null && p.isAlive()) {
                                    PACIFIED_PIGLINS.remove(p);
                                    AttributeInstance range = p.getAttribute(Attributes.FOLLOW_RANGE);
                                    if (range != null) {
                                        range.removeModifier(PACIFISM_MODIFIER_ID);
                                    }
                                }
                            }
                        }
                    }

                    // Recuperación de items olvidados en el GUI
                    if (player instanceof ServerPlayer serverPlayer) {
                        // Items left in the two input slots go back to the player. Inventory.add
                        // shrinks the copy by what fits, so any remainder is dropped at the
                        // player. The slot is emptied afterwards so the items are not returned
                        // twice.
                        if (serverPlayer.containerMenu instanceof MerchantMenu handler) {
                            ItemStack slot0 = handler.getSlot(0).getItem().copy();
                            if (!slot0.isEmpty()) {
                                serverPlayer.getInventory().add(slot0);
                                if (!slot0.isEmpty()) serverPlayer.drop(slot0, false);
                                handler.getSlot(0).set(ItemStack.EMPTY);
                            }
                            ItemStack slot1 = handler.getSlot(1).getItem().copy();
                            if (!slot1.isEmpty()) {
                                serverPlayer.getInventory().add(slot1);
                                if (!slot1.isEmpty()) serverPlayer.drop(slot1, false);
                                handler.getSlot(1).set(ItemStack.EMPTY);
                            }
                        }
                    }
                }
                // super runs last on both opening and closing.
                super.setTradingPlayer(customer);
            }
        };

        // Passing this same list keeps notifyTrade's indexOf and the saved tags in step with what
        // the menu shows.
        merchant.overrideOffers(offers);

        if (player instanceof ServerPlayer serverPlayer) {
            OptionalInt syncId = serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, playerInventory, playerEntity) -> new MerchantMenu(id, playerInventory, merchant),
                    Component.translatable("gui.piglin_trading_menu.title")
            ));

            // openMenu returns an empty id when no menu opened. In that case the AI freeze and the
            // session lock are undone right away.
            if (syncId.isPresent()) {
                // Sends the offers with villager level 1, the experience bar hidden and no restock
                // flag.
                serverPlayer.sendMerchantOffers(
                        syncId.getAsInt(),
                        offers,
                        1,
                        merchant.getVillagerXp(),
                        false, false
                );
            } else {
                piglin.setNoAi(false);
                TRADING_PIGLINS.remove(piglin);
            }
        }
    }

    /**
     * TABLA DE BOTÍN MEZCLADA.
     * Ponderada mediante individual drop weights.
     */
    static void setupLootTable() {
        // Calling this again keeps the table from filling twice.
        if (!LOOT_TABLE.isEmpty()) return;

        // --- PESOS INDIVIDUALES (Los valores altos salen más a menudo) ---

        // COSAS COMUNES (Piedras) -> Peso 40, cantidad 8 a 16, 16 usos
        addSimpleDrop(Items.BLACKSTONE, 8, 16, 40, 16);
        addSimpleDrop(Items.GRAVEL, 8, 16, 40, 16);

        // COSAS EVENTUALES (Obsidiana, Perlas de Ender) -> 4 usos
        addSimpleDrop(Items.OBSIDIAN, 1, 1, 40, 4);
        addSimpleDrop(Items.CRYING_OBSIDIAN, 1, 3, 40, 4);
        addSimpleDrop(Items.ENDER_PEARL, 2, 4, 10, 4); // Perlas más difíciles de sacar

        // POCIÓN DE AGUA
        LOOT_TABLE.add(new PiglinDrop(10, 3, (random, reg) -> {
            ItemStack stack = new ItemStack(Items.POTION);
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
            return stack;
        }));

        // POCIÓN DE RESISTENCIA AL FUEGO
        LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
            ItemStack stack = new ItemStack(Items.POTION);
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.FIRE_RESISTANCE));
            return stack;
        }));

        // SPLASH POTION OF FIRE RESISTANCE
        LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
            ItemStack stack = new ItemStack(Items.SPLASH_POTION);
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.FIRE_RESISTANCE));
            return stack;
        }));

        // BOTAS DE ALMA
        LOOT_TABLE.add(new PiglinDrop(8, 3, (random, reg) -> {
            ItemStack stack = new ItemStack(Items.IRON_BOOTS);
            Holder<Enchantment> soulSpeed = getSoulSpeed(reg);
            // The level is 1 to 3. Without a soul speed holder, plain iron boots are offered.
            if (soulSpeed != null) stack.enchant(soulSpeed, 1 + random.nextInt(3));
            return stack;
        }));

        // LIBROS DE ALMA
        LOOT_TABLE.add(new PiglinDrop(5, 3, (random, reg) -> {
            Holder<Enchantment> soulSpeed = getSoulSpeed(reg);
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            // Without a soul speed holder, the book carries no enchantment.
            if (soulSpeed != null) {
                int level = 1 + random.nextInt(3);
                book.enchant(soulSpeed, level);
            }
            return book;
        }));

        // FLECHAS ESPECTRALES -> Peso 40, cantidad 6 a 12
        addSimpleDrop(Items.SPECTRAL_ARROW, 6, 12, 40, 12);

        // -> Peso 40, 12 usos
        addSimpleDrop(Items.NETHER_BRICK, 2, 8, 40, 12);
        addSimpleDrop(Items.SOUL_SAND, 2, 8, 40, 12);

        // -> Peso 40, 12 usos
        addSimpleDrop(Items.LEATHER, 2, 4, 40, 12);

        addSimpleDrop(Items.FIRE_CHARGE, 1, 1, 40, 12);

        // Drop común para llenar huecos
        addSimpleDrop(Items.QUARTZ, 5, 12, 20, 12);
        addSimpleDrop(Items.STRING, 3, 9, 20, 12);
        addSimpleDrop(Items.IRON_NUGGET, 10, 36, 10, 12);
    }

    /**
     * Looks up soul speed in the world's enchantment registry and returns null when it is absent.
     * registryOrThrow throws if the registry itself is missing.
     */
    private static Holder<Enchantment> getSoulSpeed(RegistryAccess registryManager) {
        Registry<Enchantment> enchRegistry = registryManager.registryOrThrow(Registries.ENCHANTMENT);
        return enchRegistry.getHolder(Enchantments.SOUL_SPEED.location()).orElse(null);
    }

    private static void addSimpleDrop(Item item, int min, int max, int weight, int maxUses) {
        LOOT_TABLE.add(new PiglinDrop(weight, maxUses, (random, reg) -> {
            // The count is uniform over min to max inclusive: with 8 and 16, it is 8 + nextInt(9),
            // which gives 8 to 16. max must not be below min.
            int count = min + random.nextInt(max - min + 1);
            return new ItemStack(item, count);
        }));
    }

    /**
     * SELECCIÓN MEZCLADA VÍA SORTEO POR PESO ÚNICO
     */
    private static MerchantOffers getPiglinTrades(Piglin piglin, RegistryAccess registryManager) {
        // Seeding with the UUID's low bits makes each piglin draw the same offers, counts and
        // levels in the same order every time, as long as the table and multiplier are unchanged.
        // Up to 50 weighted draws look for 6 distinct entries, so a piglin can end up with fewer
        // than 6 offers.
        MerchantOffers offers = new MerchantOffers();

        long seed = piglin.getUUID().getLeastSignificantBits();
        Random random = new Random(seed);

        // Calculamos el peso masivo sumando todos los de la tabla unificada
        int totalWeight = 0;
        for (PiglinDrop drop : LOOT_TABLE) {
            totalWeight += drop.weight;
        }

        List<PiglinDrop> chosenDrops = new ArrayList<>();
        int attempts = 0;

        // Sorteamos hasta conseguir 6 drops únicos (como mucho 50 intentos)
        while (offers.size() < 6 && attempts < 50) {
            attempts++;
            // The roll falls in 0 to totalWeight - 1, and the first entry whose cumulative weight
            // exceeds it wins. With the current table the total is 459: a roll of 85 passes 40 and
            // 80 and lands at 120, which picks obsidian.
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

            // A repeated entry is skipped but still uses up an attempt.
            if (chosenDrop != null && !chosenDrops.contains(chosenDrop)) {
                chosenDrops.add(chosenDrop);

                ItemStack resultStack = chosenDrop.generator.generate(random, registryManager);

                // Casting truncates and max keeps the limit at least 1: a base of 3 with
                // multiplier 0.1 gives 0.3, which truncates to 0 and is raised to 1, while 12 with
                // 1.5 gives 18.
                int finalUses = Math.max(1, (int) (chosenDrop.maxUses * PiglinConfig.maxUsesMultiplier.get().floatValue()));
                // Every offer costs one gold ingot, gives 5 xp and has a 0.05 price multiplier.
                offers.add(new MerchantOffer(
                        new ItemCost(Items.GOLD_INGOT, 1),
                        resultStack,
                        finalUses,
                        5,
                        0.05f
                ));
            }
        }
        return offers;
    }
}
