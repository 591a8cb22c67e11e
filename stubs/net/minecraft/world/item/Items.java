// Stand-in for Minecraft's Items: the items that the mod names.
package net.minecraft.world.item;

/**
 * These items are created unregistered, one per field; Minecraft registers each in its item
 * registry.
 */
public final class Items {

    public static final Item BLACKSTONE = new Item("blackstone");
    public static final Item GRAVEL = new Item("gravel");
    public static final Item OBSIDIAN = new Item("obsidian");
    public static final Item CRYING_OBSIDIAN = new Item("crying_obsidian");
    public static final Item ENDER_PEARL = new Item("ender_pearl");
    public static final Item POTION = new Item("potion");
    public static final Item SPLASH_POTION = new Item("splash_potion");
    public static final Item IRON_BOOTS = new Item("iron_boots");
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book");
    public static final Item SPECTRAL_ARROW = new Item("spectral_arrow");
    public static final Item NETHER_BRICK = new Item("nether_brick");
    public static final Item SOUL_SAND = new Item("soul_sand");
    public static final Item LEATHER = new Item("leather");
    public static final Item FIRE_CHARGE = new Item("fire_charge");
    public static final Item QUARTZ = new Item("quartz");
    public static final Item STRING = new Item("string");
    public static final Item IRON_NUGGET = new Item("iron_nugget");
    public static final Item GOLD_INGOT = new Item("gold_ingot");
    public static final Item NAME_TAG = new Item("name_tag");
    public static final Item CROSSBOW = new Item("crossbow");

    private Items() {
    }
}
