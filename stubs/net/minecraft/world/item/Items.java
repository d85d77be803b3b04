// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

// The vanilla items the mod, its default config, its tags and the host tables name, registered under
// minecraft:<id> after the blocks. Every vanilla block gets its BlockItem. Fields the mod names carry their
// SRG names; the others are readable; any item is found by id in BuiltInRegistries.f_257033_.
public class Items {
    /**
     * Air here is a plain Item registered by hand and put into the block-to-item map, where
     * vanilla registers an AirItem block item for the air block.
     */
    public static final Item AIR = airItem();
    // Named by the mod (SRG).
    public static final Item f_41905_ = block("stone");
    public static final Item f_42594_ = block("cobblestone");
    public static final Item f_42799_ = block("oak_sapling");
    public static final Item f_42800_ = block("spruce_sapling");
    public static final Item f_42801_ = block("birch_sapling");
    public static final Item f_41826_ = block("jungle_sapling");
    public static final Item f_41827_ = block("acacia_sapling");
    public static final Item f_41828_ = block("dark_oak_sapling");
    public static final Item f_271375_ = block("cherry_sapling");
    public static final Item f_220175_ = block("mangrove_propagule");
    public static final Item f_41837_ = block("oak_log");
    public static final Item f_41838_ = block("spruce_log");
    public static final Item f_41839_ = block("birch_log");
    public static final Item f_41840_ = block("jungle_log");
    public static final Item f_41841_ = block("acacia_log");
    public static final Item f_41842_ = block("dark_oak_log");
    public static final Item f_271090_ = block("cherry_log");
    public static final Item f_220179_ = block("mangrove_log");
    public static final Item f_41843_ = block("crimson_stem");
    public static final Item f_41844_ = block("warped_stem");
    public static final Item f_41954_ = block("crimson_fungus");
    public static final Item f_41955_ = block("warped_fungus");
    public static final Item f_41952_ = block("brown_mushroom");
    public static final Item f_41953_ = block("red_mushroom");
    public static final Item f_41909_ = block("sugar_cane");
    public static final Item f_41911_ = block("bamboo");
    public static final Item f_42009_ = block("chest");
    public static final Item f_42265_ = block("shulker_box", 1);
    public static final Item f_42358_ = block("dead_tube_coral_fan");
    public static final Item f_42359_ = block("dead_brain_coral_fan");
    public static final Item f_42360_ = block("dead_bubble_coral_fan");
    public static final Item f_42361_ = block("dead_fire_coral_fan");
    public static final Item f_42362_ = block("dead_horn_coral_fan");
    public static final Item f_42543_ = block("brewing_stand");
    public static final Item f_42544_ = block("cauldron");
    public static final Item f_42726_ = block("composter");
    public static final Item f_42768_ = block("barrel");
    public static final Item f_42769_ = block("smoker");
    public static final Item f_42770_ = block("blast_furnace");
    public static final Item f_42771_ = block("cartography_table");
    public static final Item f_42772_ = block("fletching_table");
    public static final Item f_42773_ = block("grindstone");
    public static final Item f_42774_ = block("lectern");
    public static final Item f_42775_ = block("smithing_table");
    public static final Item f_42776_ = block("stonecutter");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42499_ = item("bone_meal");
    public static final Item f_42590_ = item("glass_bottle");
    /**
     * Registered as a plain Item, so it spawns nothing on use, unlike vanilla's SpawnEggItem.
     */
    public static final Item f_42601_ = item("villager_spawn_egg");
    public static final Item f_42748_ = item("shulker_shell");
    public static final Item f_42784_ = item("honeycomb");
    public static final Item f_42787_ = item("honey_bottle", 16);
    // Further vanilla items (readable names).
    public static final Item SAND = block("sand");
    public static final Item RED_SAND = block("red_sand");
    public static final Item GRAVEL = block("gravel");
    public static final Item GLASS = block("glass");
    public static final Item OBSIDIAN = block("obsidian");
    public static final Item HOPPER = block("hopper");
    public static final Item POPPY = block("poppy");
    public static final Item WITHER_SKELETON_SKULL = block("wither_skeleton_skull");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item GOLD_NUGGET = item("gold_nugget");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item QUARTZ = item("quartz");
    public static final Item STRING = item("string");
    public static final Item LEATHER = item("leather");
    public static final Item BONE = item("bone");
    public static final Item ARROW = item("arrow");
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item SPIDER_EYE = item("spider_eye");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item PRISMARINE_SHARD = item("prismarine_shard");
    public static final Item PRISMARINE_CRYSTALS = item("prismarine_crystals");
    public static final Item COD = item("cod");
    public static final Item PORKCHOP = item("porkchop");
    public static final Item COOKED_PORKCHOP = item("cooked_porkchop");
    public static final Item WHEAT = item("wheat");
    /**
     * Potion, enchanted book and water bucket are plain Items here, without the behaviour of
     * vanilla's PotionItem, EnchantedBookItem and BucketItem.
     */
    public static final Item POTION = item("potion", 1);
    public static final Item BOOK = item("book");
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);
    public static final Item WATER_BUCKET = item("water_bucket", 1);
    public static final Item IRON_SWORD = sword("iron_sword", Tiers.IRON);
    public static final Item DIAMOND_SWORD = sword("diamond_sword", Tiers.DIAMOND);

    private static Item airItem() {
        Item air = register("air", new Item(new Item.Properties()));
        Item.f_41373_.put(Blocks.AIR, air);
        return air;
    }

    private static Item register(String id, Item item) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation("minecraft", id), item);
    }

    private static Item block(String id) {
        return block(id, 64);
    }

    private static Item block(String id, int stackSize) {
        Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("minecraft", id));
        if (block == null || block == Blocks.AIR) {
            throw new IllegalStateException("No vanilla block minecraft:" + id);
        }
        return register(id, new BlockItem(block, new Item.Properties().m_41487_(stackSize)));
    }

    private static Item item(String id) {
        return item(id, 64);
    }

    private static Item item(String id, int stackSize) {
        // Every item made here is a plain Item with only a stack size, so items that vanilla gives
        // their own class or food properties (ender pearls, honey bottles, food and others) have
        // no use or eating behaviour.
        return register(id, new Item(new Item.Properties().m_41487_(stackSize)));
    }

    private static Item sword(String id, Tier tier) {
        return register(id, new SwordItem(tier, 3, -2.4F, new Item.Properties()));
    }

    private static void items(int stackSize, String... ids) {
        for (String id : ids) {
            if (!BuiltInRegistries.f_257033_.containsKey(new ResourceLocation("minecraft", id))) {
                item(id, stackSize);
            }
        }
    }

    private static void tools(int durability, String... ids) {
        for (String id : ids) {
            // Tools and armour are plain Items with durability only, without vanilla's mining
            // speed, attack damage or armour values.
            register(id, new Item(new Item.Properties().m_41503_(durability)));
        }
    }

    static {
        items(64, "raw_iron", "raw_gold", "raw_copper", "copper_ingot", "lapis_lazuli", "netherite_ingot", "netherite_scrap",
                "glowstone_dust", "sugar", "stick", "feather", "flint", "rabbit_hide", "spectral_arrow", "tipped_arrow",
                "ender_eye", "blaze_rod", "magma_cream", "phantom_membrane", "ghast_tear", "nautilus_shell", "ink_sac",
                "glow_ink_sac", "experience_bottle", "paper", "map", "compass", "clock", "name_tag", "lead", "item_frame",
                "painting", "wheat_seeds", "beetroot", "beetroot_seeds", "potato", "baked_potato", "poisonous_potato",
                "carrot", "golden_carrot", "apple", "golden_apple", "melon_slice", "pumpkin_seeds", "melon_seeds",
                "pumpkin_pie", "bread", "cookie", "beef", "cooked_beef", "chicken", "cooked_chicken", "mutton",
                "cooked_mutton", "rabbit", "cooked_rabbit", "cooked_cod", "salmon", "cooked_salmon", "tropical_fish",
                "pufferfish", "dried_kelp", "sweet_berries", "glow_berries", "fire_charge", "brick", "nether_brick",
                "clay_ball", "green_dye", "lime_dye", "white_dye", "popped_chorus_fruit", "chorus_fruit",
                "glistering_melon_slice", "rabbit_foot", "nether_wart", "scute");
        items(16, "snowball", "egg", "bucket", "armor_stand", "white_banner");
        items(1, "lava_bucket", "milk_bucket", "splash_potion", "lingering_potion", "minecart", "chest_minecart",
                "hopper_minecart", "tnt_minecart", "furnace_minecart", "oak_boat", "saddle", "totem_of_undying",
                "mushroom_stew", "rabbit_stew", "suspicious_stew", "beetroot_soup", "music_disc_13", "music_disc_cat",
                "leather_horse_armor", "iron_horse_armor", "golden_horse_armor", "diamond_horse_armor", "globe_banner_pattern");
        tools(250, "iron_pickaxe", "iron_axe", "iron_shovel", "iron_hoe");
        tools(131, "stone_pickaxe", "stone_axe", "stone_shovel", "stone_hoe");
        tools(1561, "diamond_pickaxe", "diamond_axe", "diamond_shovel", "diamond_hoe");
        tools(238, "shears");
        tools(64, "flint_and_steel", "fishing_rod");
        tools(384, "bow");
        tools(465, "crossbow");
        tools(336, "shield");
        tools(250, "trident");
        tools(165, "iron_helmet");
        tools(240, "iron_chestplate");
        tools(225, "iron_leggings");
        tools(195, "iron_boots");
        tools(55, "leather_helmet");
        tools(80, "leather_chestplate");
        tools(75, "leather_leggings");
        tools(65, "leather_boots");
        tools(195, "chainmail_boots");
        tools(363, "diamond_helmet");
        tools(528, "diamond_chestplate");
        tools(495, "diamond_leggings");
        tools(429, "diamond_boots");
        // Every other vanilla block gets its block item (beds, shulker boxes stack to 1; signs to 16).
        List<Block> blocks = new java.util.ArrayList<>();
        for (Block block : BuiltInRegistries.f_256975_) {
            blocks.add(block);
        }
        // Any remaining minecraft block gets a block item, even a block that vanilla gives no
        // item.
        for (Block block : blocks) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
            if (id != null && id.m_135827_().equals("minecraft") && !Item.f_41373_.containsKey(block)
                    && !BuiltInRegistries.f_257033_.containsKey(id)) {
                String path = id.m_135815_();
                // Only beds, shulker boxes and cake get 1 and signs 16; other blocks that stack to
                // 16 in vanilla, such as the coloured banners, get 64 here.
                block(path, path.endsWith("_bed") || path.endsWith("shulker_box") || path.equals("cake") ? 1
                        : path.endsWith("_sign") ? 16 : 64);
            }
        }
        Potions.WATER.getClass();
    }
}
