// Stand-in for net.minecraft.data.tags.ItemTagsProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    /** The block tags (real: used by copy(blockTag, itemTag), which the mod does not call). */
    protected final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId,
                            @Nullable ExistingFileHelper existingFileHelper) {
        // The existingFileHelper argument is ignored, while Forge passes it to the base tag
        // provider.
        super(output, Registries.f_256913_, lookupProvider, BuiltInRegistries.f_257033_::m_7981_, modId);
        this.blockTags = blockTags;
    }
}
