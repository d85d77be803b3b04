/*
 * Adds a single item tag to the mod's data, simple_sr:dead_coral_fans, filled with five vanilla
 * items.
 */
package com.galrerio.simple_sr.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModItemTagsProvider extends ItemTagsProvider {
    /**
     * The block tag lookup is only forwarded to the parent class; this provider copies no block
     * tags into item tags.
     */
    public ModItemTagsProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pLookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> pBlockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(pOutput, pLookupProvider, pBlockTags, "simple_sr", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // ItemTags.create builds the key in the simple_sr namespace, so recipes or code must refer
        // to it as simple_sr:dead_coral_fans; each chained entry names one vanilla item, five in
        // all.
        m_206424_(ItemTags.create(new ResourceLocation("simple_sr", "dead_coral_fans")))
                .m_255245_(Items.f_42358_)
                .m_255245_(Items.f_42359_)
                .m_255245_(Items.f_42360_)
                .m_255245_(Items.f_42361_)
                .m_255245_(Items.f_42362_);
    }
}
