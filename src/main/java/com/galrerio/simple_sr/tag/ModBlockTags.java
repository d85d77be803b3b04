/*
 * Holds block tag keys, each built once at class load by pairing a namespace with the given path.
 */
package com.galrerio.simple_sr.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModBlockTags {
    /**
     * Resolves to simple_sr:machines.
     */
    static public final TagKey<Block> MACHINES = create("machines");

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("simple_sr", name));
    }

    /**
     * Like create, but places the path under the forge namespace.
     */
    private static TagKey<Block> createForge(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", name));
    }
}
