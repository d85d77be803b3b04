/*
 * Supplies the US English text for the mod as a fixed table of translation keys and display
 * strings, which the data generator writes out as the en_us language file. Block and item entries
 * take their keys from the registered objects, so those registries must be filled before
 * addTranslations runs. Every other entry uses a literal key for container, status, button,
 * screen, hint or recipe text. Each key may be added only once, because Forge's LanguageProvider
 * rejects a repeated key. The same display string under different keys is fine.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

public class ModEnUsLangProvider extends LanguageProvider {
    /**
     * Binds the provider to the simple_sr namespace and the en_us locale, which together decide
     * the name and place of the generated language file; another locale needs its own provider
     * with its own strings.
     */
    public ModEnUsLangProvider(PackOutput output) {
        super(output, "simple_sr", "en_us");
    }

    @Override
    protected void addTranslations() {
        // The caller's arguments fill the two positional placeholders in order, and the literal s
        // after the second bracket is a seconds unit; with arguments Iron Farm and 30 the message
        // reads [Iron Farm] needs [30]s to finish deployment.
        add("message.simple_sr.machine_deploying", "[%1$s] needs [%2$s]s to finish deployment");

        // Registered objects resolve to their own description keys, so get() fails here if the
        // deferred entry was not registered first; renaming a block changes its key without any
        // edit to this line.
        add(ModItems.SURVIVAL_REDSTONE_CORE.get(), "Survival Redstone Core");
        add(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get(), "Survival Redstone Crafting Table");
        add(ModBlocks.IRON_FARM.get(), "Iron Farm");
        add(ModBlocks.SLIME_TOWER.get(), "Slime Tower");
        add(ModBlocks.ENDERMAN_TOWER.get(), "Enderman Tower");
        add(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get(), "Zombified Piglin Tower");
        add(ModBlocks.PIGLIN_TRADING_TOWER.get(), "Piglin Trading Tower");
        add(ModBlocks.HOGLIN_FARM.get(), "Hoglin Farm");
        add(ModBlocks.RAID_TOWER.get(), "Raid Tower");
        add(ModBlocks.GUARDIAN_FARM.get(), "Guardian Farm");
        add(ModBlocks.WITHER_SKELETON_FARM.get(), "Wither Skeleton Farm");
        // The wither skeleton farm's block name, container title and recipe label show the same
        // text but are three separate keys, so changing one leaves the others as they were.
        add("container.simple_sr.wither_skeleton_farm", "Wither Skeleton Farm");
        add("hint.simple_sr.wither_skeleton_farm.attack", "Right-click with a sword to activate");
        add("button.simple_sr.extract_experience", "XP");
        add("status.simple_sr.wither_skeleton_farm.running", "Running");
        add("status.simple_sr.wither_skeleton_farm.not_running", "Not in a nether fortress structure, not running");
        add("recipe.simple_sr.wither_skeleton_farm", "Wither Skeleton Farm");
        add(ModBlocks.COBBLESTONE_FARM.get(), "Cobblestone Farm");
        // The 50x count is plain text inside the string; nothing here ties it to any number the
        // block uses.
        add(ModBlocks.FURNACE_ARRAY.get(), "50x Furnace Array");
        add(ModBlocks.TREE_FARM.get(), "Tree Farm");
        add(ModBlocks.RAIL_FARM.get(), "Rail Farm");
        add(ModBlocks.SAND_FARM.get(), "Sand Farm");
        add(ModBlocks.SOLIDIFIER.get(), "Solidifier");
        add(ModBlocks.SHULKER_FARM.get(), "Shulker Farm");
        add(ModBlocks.BAMBOO_FARM.get(), "Sugar Cane/Bamboo Farm");
        add(ModBlocks.PACKER.get(), "Packer");
        add(ModBlocks.SWAMP_MOB_TOWER.get(), "Swamp Mob Tower");
        add(ModBlocks.HONEY_FARM.get(), "Honey Farm");
        add(ModBlocks.VILLAGER_BREEDER.get(), "Villager Breeder");
        add(ModBlocks.VILLAGER_TRADING_HALL.get(), "Villager Trading Hall");

        // The creative tab key joins itemGroup and simple_sr_tab with a single dot, so the tab
        // must be built with exactly this key or its title shows the raw key.
        add("itemGroup.simple_sr_tab", "Simple Survival Redstone");

        add("container.simple_sr.survival_redstone_crafting_table", "Survival Redstone Crafting Table");
        add("container.simple_sr.iron_farm", "Iron Farm");
        add("container.simple_sr.slime_tower", "Slime Tower");
        add("container.simple_sr.enderman_tower", "Enderman Tower");
        add("hint.simple_sr.enderman_tower.attack", "Right-click with a sword to simulate attacks");
        add("container.simple_sr.zombified_piglin_tower", "Zombified Piglin Tower");
        add("hint.simple_sr.zombified_piglin_tower.sword", "Insert a sword to run; right-click with a sword to attack");
        add("container.simple_sr.piglin_trading_tower", "Piglin Trading Tower");
        add("container.simple_sr.hoglin_farm", "Hoglin Farm");
        add("container.simple_sr.raid_tower", "Raid Tower");
        add("container.simple_sr.guardian_farm", "Guardian Farm");
        add("container.simple_sr.cobblestone_farm", "Cobblestone Farm");
        add("container.simple_sr.furnace_array", "50x Furnace Array");
        add("container.simple_sr.tree_farm", "Tree Farm");
        add("container.simple_sr.rail_farm", "Rail Farm");
        add("container.simple_sr.sand_farm", "Sand Farm");
        add("container.simple_sr.solidifier", "Solidifier");
        add("container.simple_sr.shulker_farm", "Shulker Farm");
        add("container.simple_sr.bamboo_farm", "Sugar Cane/Bamboo Farm");
        add("container.simple_sr.packer", "Packer");
        add("container.simple_sr.swamp_mob_tower", "Swamp Mob Tower");
        add("container.simple_sr.honey_farm", "Honey Farm");
        // Status strings come in running and not_running pairs per machine, and the not_running
        // text states a placement condition such as a slime chunk, a dimension, a biome or a
        // structure; if a machine's placement rule changes, its text here should change with it.
        add("status.simple_sr.slime_tower.running", "Running");
        add("status.simple_sr.slime_tower.not_running", "Not a slime chunk");
        add("status.simple_sr.enderman_tower.running", "Running");
        add("status.simple_sr.enderman_tower.not_running", "Not in the End dimension, not running");
        add("status.simple_sr.zombified_piglin_tower.running", "Running");
        add("status.simple_sr.zombified_piglin_tower.not_running", "Not in the Nether dimension, not running");
        add("status.simple_sr.piglin_trading_tower.running", "Running");
        add("status.simple_sr.piglin_trading_tower.not_running", "Not in the Nether dimension, not running");
        add("status.simple_sr.hoglin_farm.running", "Running");
        add("status.simple_sr.hoglin_farm.not_running", "Not in a Crimson Forest, not running");
        add("status.simple_sr.raid_tower.running", "Running");
        add("status.simple_sr.raid_tower.not_running", "Not an ocean biome, not running");
        add("status.simple_sr.guardian_farm.running", "Running");
        add("status.simple_sr.guardian_farm.not_running", "Not in an ocean monument structure, not running");
        add("container.simple_sr.villager_breeder", "Villager Breeder");
        add("container.simple_sr.villager_trading_hall", "Villager Trading Hall");

        add("status.simple_sr.swamp_mob_tower.running", "Running");
        add("status.simple_sr.swamp_mob_tower.not_running", "Not a swamp biome");
        // Buttons whose key has no machine segment hold shared text for any screen that uses them.
        add("button.simple_sr.submit", "Submit");
        add("button.simple_sr.refresh", "Refresh Trades");
        // The sort button labels are short, No. for the sort_number key and Job for the
        // sort_profession key.
        add("button.simple_sr.sort_number", "No.");
        add("button.simple_sr.sort_profession", "Job");
        add("screen.simple_sr.trades", "Trades");
        add("recipe.simple_sr.villager_trading_hall", "Villager Trading Hall");

        add("recipe.simple_sr.iron_farm", "Iron Farm");
        add("recipe.simple_sr.villager_breeder", "Villager Breeder");
        add("recipe.simple_sr.slime_tower", "Slime Tower");
        add("recipe.simple_sr.enderman_tower", "Enderman Tower");
        add("recipe.simple_sr.zombified_piglin_tower", "Zombified Piglin Tower");
        add("recipe.simple_sr.piglin_trading_tower", "Piglin Trading Tower");
        add("recipe.simple_sr.hoglin_farm", "Hoglin Farm");
        add("recipe.simple_sr.raid_tower", "Raid Tower");
        add("recipe.simple_sr.guardian_farm", "Guardian Farm");
        add("screen.simple_sr.piglin_trading_tower.input", "Gold Input");
        add("screen.simple_sr.piglin_trading_tower.output", "Barter Output");
        add("recipe.simple_sr.cobblestone_farm", "Cobblestone Farm");
        add("recipe.simple_sr.furnace_array", "50x Furnace Array");
        add("recipe.simple_sr.tree_farm", "Tree Farm");
        add("screen.simple_sr.tree_farm.input", "Input Chest");
        add("screen.simple_sr.tree_farm.output", "Output Chest");
        add("hint.simple_sr.tree_farm.input", "Put bone meal and saplings in the left chest");
        add("recipe.simple_sr.rail_farm", "Rail Farm");
        add("recipe.simple_sr.sand_farm", "Sand Farm");
        add("recipe.simple_sr.solidifier", "Solidifier");
        add("recipe.simple_sr.shulker_farm", "Shulker Farm");
        add("recipe.simple_sr.bamboo_farm", "Sugar Cane/Bamboo Farm");
        add("recipe.simple_sr.packer", "Packer");
        add("screen.simple_sr.packer.inventory", "Packer Inventory");
        add("screen.simple_sr.packer.backpack", "Backpack");
        // The packer's two status messages tell the player it has too few shulker box materials or
        // nothing above it to take items from.
        add("status.simple_sr.packer.material_shortage", "Insufficient shulker box materials");
        add("status.simple_sr.packer.top_empty", "No extractable items above");
        add("button.simple_sr.bamboo_farm.sugar_cane", "Sugar Cane");
        add("button.simple_sr.bamboo_farm.bamboo", "Bamboo");
        add("status.simple_sr.shulker_farm.running", "Running");
        add("status.simple_sr.shulker_farm.not_running", "Not in the End dimension");
        add("screen.simple_sr.solidifier.input", "Input Chest");
        add("screen.simple_sr.solidifier.output", "Output Chest");
        add("status.simple_sr.sand_farm.running", "Running");
        add("status.simple_sr.sand_farm.not_running", "Not in the End dimension");
        add("status.simple_sr.solidifier.running", "Running");
        add("status.simple_sr.solidifier.not_running", "Not in the End dimension");
        add("screen.simple_sr.sand_farm.input", "Input Slots");
        add("screen.simple_sr.sand_farm.output", "Output Chest");
        // On and Off are separate keys for each machine, the sand farm here and the rail farm
        // below, rather than one shared pair, so each can be relabelled alone.
        add("button.simple_sr.sand_farm.on", "On");
        add("button.simple_sr.sand_farm.off", "Off");
        add("recipe.simple_sr.swamp_mob_tower", "Swamp Mob Tower");
        add("recipe.simple_sr.honey_farm", "Honey Farm");
        add("screen.simple_sr.honey_farm.input", "Input Chest");
        add("screen.simple_sr.honey_farm.output", "Output Chest");
        add("screen.simple_sr.furnace_array.input", "Input Chest");
        add("screen.simple_sr.furnace_array.output", "Output Chest");
        add("screen.simple_sr.rail_farm.output", "Output Chest");
        add("button.simple_sr.rail_farm.on", "On");
        add("button.simple_sr.rail_farm.off", "Off");
    }
}
