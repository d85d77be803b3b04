/*
 * Fills block tags for the mod: twenty-three ModBlocks entries go into the mod's own MACHINES tag,
 * and that tag key is then given to two BlockTags entries. Because the outer tags receive the
 * MACHINES key rather than separate blocks, a new machine only has to be added to the MACHINES
 * chain for both outer tags to pick it up.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.tag.ModBlockTags;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockTagsProvider extends BlockTagsProvider {

    /**
     * The lookup future and the helper go straight to the parent together with the simple_sr mod
     * id; the helper may be null, as the annotation allows.
     */
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper exFileHelper) {
        super(output, lookupProvider, "simple_sr", exFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider holderLookup) {
        // Each chained call adds one block, and the order of the chain has no effect on which
        // blocks belong. A block left out here is also missing from both tags further down.
        m_206424_(ModBlockTags.MACHINES)
                .m_255245_(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get())
                .m_255245_(ModBlocks.IRON_FARM.get())
                .m_255245_(ModBlocks.SLIME_TOWER.get())
                .m_255245_(ModBlocks.ENDERMAN_TOWER.get())
                .m_255245_(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get())
                .m_255245_(ModBlocks.PIGLIN_TRADING_TOWER.get())
                .m_255245_(ModBlocks.HOGLIN_FARM.get())
                .m_255245_(ModBlocks.RAID_TOWER.get())
                .m_255245_(ModBlocks.GUARDIAN_FARM.get())
                .m_255245_(ModBlocks.WITHER_SKELETON_FARM.get())
                .m_255245_(ModBlocks.COBBLESTONE_FARM.get())
                .m_255245_(ModBlocks.FURNACE_ARRAY.get())
                .m_255245_(ModBlocks.TREE_FARM.get())
                .m_255245_(ModBlocks.RAIL_FARM.get())
                .m_255245_(ModBlocks.SAND_FARM.get())
                .m_255245_(ModBlocks.SOLIDIFIER.get())
                .m_255245_(ModBlocks.SHULKER_FARM.get())
                .m_255245_(ModBlocks.BAMBOO_FARM.get())
                .m_255245_(ModBlocks.PACKER.get())
                .m_255245_(ModBlocks.SWAMP_MOB_TOWER.get())
                .m_255245_(ModBlocks.HONEY_FARM.get())
                .m_255245_(ModBlocks.VILLAGER_BREEDER.get())
                .m_255245_(ModBlocks.VILLAGER_TRADING_HALL.get());

        // Passes the MACHINES tag key rather than the blocks one by one, so the list above is the
        // single place to edit.
        m_206424_(BlockTags.f_144282_)
                .m_206428_(ModBlockTags.MACHINES);

        // The same MACHINES key goes into a second BlockTags entry; the two statements are
        // independent, so removing one leaves the other in force.
        m_206424_(BlockTags.f_144286_)
                .m_206428_(ModBlockTags.MACHINES);
    }
}
