/*
 * Generates item models for the mod's core item and its machine blocks. The core item gets a flat
 * generated model, and each listed block item gets a model that inherits its block model. Parents
 * are checked through the ExistingFileHelper, so the block models must already exist when this
 * provider runs.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelsProvider extends ItemModelProvider {
    public ModItemModelsProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The simple_sr namespace sets where the item model files are written and what the modLoc
        // references below resolve against.
        super(output, "simple_sr", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // basicItem uses the item's registry name for both the model and its layer texture, so a
        // matching item texture must exist.
        basicItem(ModItems.SURVIVAL_REDSTONE_CORE.get());
        // The parent path is written out by hand, so it must match the block model name; if a
        // block is renamed in ModBlocks, this string must change too or the parent lookup fails.
        withExistingParent(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.getId().m_135815_(), modLoc("block/survival_redstone_crafting_table"));
        withExistingParent(ModBlocks.IRON_FARM.getId().m_135815_(), modLoc("block/iron_farm"));
        withExistingParent(ModBlocks.SLIME_TOWER.getId().m_135815_(), modLoc("block/slime_tower"));
        withExistingParent(ModBlocks.COBBLESTONE_FARM.getId().m_135815_(), modLoc("block/cobblestone_farm"));
        withExistingParent(ModBlocks.FURNACE_ARRAY.getId().m_135815_(), modLoc("block/furnace_array"));
        withExistingParent(ModBlocks.RAIL_FARM.getId().m_135815_(), modLoc("block/rail_farm"));
        withExistingParent(ModBlocks.SAND_FARM.getId().m_135815_(), modLoc("block/sand_farm"));
        withExistingParent(ModBlocks.SOLIDIFIER.getId().m_135815_(), modLoc("block/solidifier"));
        withExistingParent(ModBlocks.SHULKER_FARM.getId().m_135815_(), modLoc("block/shulker_farm"));
        withExistingParent(ModBlocks.BAMBOO_FARM.getId().m_135815_(), modLoc("block/bamboo_farm"));
        withExistingParent(ModBlocks.PACKER.getId().m_135815_(), modLoc("block/packer"));
        withExistingParent(ModBlocks.SWAMP_MOB_TOWER.getId().m_135815_(), modLoc("block/swamp_mob_tower"));
        withExistingParent(ModBlocks.HONEY_FARM.getId().m_135815_(), modLoc("block/honey_farm"));
        withExistingParent(ModBlocks.VILLAGER_BREEDER.getId().m_135815_(), modLoc("block/villager_breeder"));
        withExistingParent(ModBlocks.VILLAGER_TRADING_HALL.getId().m_135815_(), modLoc("block/villager_trading_hall"));
    }
}
