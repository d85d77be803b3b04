// Stand-in for net.minecraftforge.common.data.BlockTagsProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.world.level.block.Block;

public abstract class BlockTagsProvider extends IntrinsicHolderTagsProvider<Block> {
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                             @Nullable ExistingFileHelper existingFileHelper) {
        // existingFileHelper is dropped here; Forge passes it on to check referenced tags exist.
        super(output, Registries.f_256747_, lookupProvider, BuiltInRegistries.f_256975_::m_7981_, modId);
    }
}
