/*
 * Provides a helper that builds item tag keys in the simple_sr namespace from a bare path.
 */
package com.galrerio.simple_sr.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {



    /**
     * For example, bind("x") yields simple_sr:x.
     */
    private static TagKey<Item> bind(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("simple_sr", name));
    }

}
