// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

// The vanilla blocks the mod, its default config, its tags and the host tables name, registered under
// minecraft:<id>. Names not in the mod's SRG table are readable; any other one is found by id in
// BuiltInRegistries.f_256975_. Only the chest has a block entity; gravity blocks are FallingBlocks.
public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50016_ = AIR;
    public static final Block STONE = plain("stone");
    public static final Block COBBLESTONE = plain("cobblestone");
    public static final Block DIRT = plain("dirt");
    public static final Block SAND = falling("sand");
    public static final Block RED_SAND = falling("red_sand");
    public static final Block GRAVEL = falling("gravel");
    public static final Block GLASS = plain("glass");
    public static final Block OBSIDIAN = plain("obsidian");
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    public static final Block HOPPER = plain("hopper");
    public static final Block COMPOSTER = plain("composter");
    public static final Block SHULKER_BOX = plain("shulker_box");

    static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo",
            "crimson", "warped"};
    static final String[] TREES = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    private static Block register(String id, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", id), block);
    }

    private static Block plain(String id) {
        // Each block made here gets 1.5 as both hardness and blast resistance and never needs the
        // correct tool to drop. In the game, obsidian has 50 hardness and 1200 resistance, and
        // stone drops nothing without a pickaxe.
        return register(id, new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    }

    private static Block falling(String id) {
        // Each falling block here gets 0.5 strength. That matches sand, but in the game anvils
        // have 5 hardness and 1200 resistance.
        return register(id, new FallingBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    }

    private static void plainIfAbsent(String... ids) {
        for (String id : ids) {
            if (!BuiltInRegistries.f_256975_.containsKey(new ResourceLocation("minecraft", id))) {
                plain(id);
            }
        }
    }

    static {
        // These ids all become plain cubes with no state properties. Doors, beds, slabs, stairs,
        // fences and signs have no facing, half or shape values here, and furnaces, barrels and
        // hoppers hold no items, unlike the game.
        plainIfAbsent("grass_block", "smooth_stone", "stone_bricks", "cracked_stone_bricks", "cobbled_deepslate", "deepslate",
                "sandstone", "smooth_sandstone", "dried_kelp_block", "chiseled_stone_bricks", "granite", "polished_granite",
                "quartz_block", "smooth_quartz", "netherrack", "nether_bricks",
                "nether_brick_fence", "soul_sand", "soul_soil", "magma_block", "crying_obsidian", "glowstone", "blackstone",
                "gilded_blackstone", "end_stone", "end_stone_bricks", "end_stone_brick_stairs", "end_stone_brick_wall",
                "stone_brick_stairs", "stone_brick_wall", "stone_slab", "smooth_stone_slab", "cobblestone_slab",
                "stone_brick_slab", "sandstone_slab", "clay", "terracotta", "snow_block", "ice", "packed_ice", "iron_block",
                "gold_block", "diamond_block", "emerald_block", "redstone_block", "coal_block", "slime_block", "honey_block",
                "prismarine", "prismarine_bricks", "dark_prismarine", "sea_lantern", "sponge", "wet_sponge", "bamboo_block",
                "crimson_stem", "warped_stem", "crimson_nylium", "warped_nylium", "glass_pane");
        plainIfAbsent("iron_ore", "deepslate_iron_ore", "gold_ore", "deepslate_gold_ore", "nether_gold_ore", "copper_ore",
                "coal_ore", "diamond_ore", "emerald_ore", "lapis_ore", "redstone_ore", "nether_quartz_ore", "ancient_debris");
        plainIfAbsent("piston", "sticky_piston", "observer", "dispenser", "dropper", "note_block", "lever", "stone_button",
                "polished_blackstone_button", "redstone_torch", "torch", "repeater", "comparator", "tripwire_hook", "tnt",
                "rail", "powered_rail", "detector_rail", "activator_rail", "iron_bars", "iron_door", "iron_trapdoor", "ladder",
                "scaffolding", "cobweb", "crafting_table", "furnace", "smoker", "blast_furnace", "barrel", "brewing_stand",
                "cauldron", "cartography_table", "fletching_table", "grindstone", "lectern", "smithing_table", "stonecutter",
                "loom", "bee_nest", "beehive", "campfire", "soul_campfire", "bell", "jukebox");
        plainIfAbsent("pumpkin", "carved_pumpkin", "jack_o_lantern", "melon", "cactus", "sugar_cane", "bamboo", "kelp",
                "brown_mushroom", "red_mushroom", "crimson_fungus", "warped_fungus", "turtle_egg", "sea_pickle", "dandelion",
                "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip",
                "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower", "sunflower", "lilac", "peony",
                "rose_bush", "dead_tube_coral_fan", "dead_brain_coral_fan", "dead_bubble_coral_fan", "dead_fire_coral_fan",
                "dead_horn_coral_fan", "wither_skeleton_skull", "skeleton_skull", "zombie_head", "creeper_head", "cake");
        for (String wood : WOODS) {
            plainIfAbsent(wood + "_planks", wood + "_fence", wood + "_fence_gate", wood + "_trapdoor", wood + "_door",
                    wood + "_button", wood + "_pressure_plate", wood + "_sign", wood + "_slab");
        }
        for (String tree : TREES) {
            plainIfAbsent(tree + "_log", tree + "_leaves", tree.equals("mangrove") ? "mangrove_propagule" : tree + "_sapling");
        }
        for (String color : COLORS) {
            plainIfAbsent(color + "_wool", color + "_carpet", color + "_bed", color + "_concrete", color + "_stained_glass",
                    color + "_stained_glass_pane", color + "_terracotta", color + "_shulker_box");
            falling(color + "_concrete_powder");
        }
        for (String id : new String[] {"anvil", "chipped_anvil", "damaged_anvil", "dragon_egg"}) {
            falling(id);
        }
    }
}
