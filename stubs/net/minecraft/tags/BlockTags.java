// Stand-in for net.minecraft.tags.BlockTags (Minecraft 1.20.1 / Forge 47).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144282_ = bind("mineable/pickaxe");
    public static final TagKey<Block> f_144286_ = bind("needs_stone_tool");

    private BlockTags() {
    }

    private static TagKey<Block> bind(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", name));
    }
}
