/*
 * Builds block loot data for this mod: one override passes twenty-three ModBlocks entries, one at
 * a time, to m_245724_, and getKnownBlocks gives the base class every block registered in
 * ModBlocks.BLOCKS.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;

import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockLootTablesProvider extends BlockLootSubProvider {

    public ModBlockLootTablesProvider() {
        // No arguments are taken, so every instance is built with the same empty, immutable
        // Set.of() and the same FeatureFlags value.
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    protected void m_245660_() {
        // Each .get() resolves a RegistryObject, so this can only run once the blocks are
        // registered; a block added to ModBlocks needs its own line here as well.
        m_245724_(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get());
        m_245724_(ModBlocks.IRON_FARM.get());
        m_245724_(ModBlocks.SLIME_TOWER.get());
        m_245724_(ModBlocks.ENDERMAN_TOWER.get());
        m_245724_(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get());
        m_245724_(ModBlocks.PIGLIN_TRADING_TOWER.get());
        m_245724_(ModBlocks.HOGLIN_FARM.get());
        m_245724_(ModBlocks.RAID_TOWER.get());
        m_245724_(ModBlocks.GUARDIAN_FARM.get());
        m_245724_(ModBlocks.WITHER_SKELETON_FARM.get());
        m_245724_(ModBlocks.COBBLESTONE_FARM.get());
        m_245724_(ModBlocks.FURNACE_ARRAY.get());
        m_245724_(ModBlocks.TREE_FARM.get());
        m_245724_(ModBlocks.RAIL_FARM.get());
        m_245724_(ModBlocks.SAND_FARM.get());
        m_245724_(ModBlocks.SOLIDIFIER.get());
        m_245724_(ModBlocks.SHULKER_FARM.get());
        m_245724_(ModBlocks.BAMBOO_FARM.get());
        m_245724_(ModBlocks.PACKER.get());
        m_245724_(ModBlocks.SWAMP_MOB_TOWER.get());
        m_245724_(ModBlocks.HONEY_FARM.get());
        m_245724_(ModBlocks.VILLAGER_BREEDER.get());
        m_245724_(ModBlocks.VILLAGER_TRADING_HALL.get());
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The stream is built each time this method runs, and the returned Iterable hands out that
        // stream's iterator; RegistryObject::get is applied lazily as iteration advances.
        return ModBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get)::iterator;
    }
}
