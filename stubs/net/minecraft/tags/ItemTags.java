// Stand-in for net.minecraft.tags.ItemTags (Minecraft 1.20.1 / Forge 47).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13139_ = bind("slabs");
    public static final TagKey<Item> f_13142_ = bind("rails");
    // Further vanilla tags (readable names; not named by the mod).
    public static final TagKey<Item> LOGS_THAT_BURN = bind("logs_that_burn");

    private ItemTags() {
    }

    private static TagKey<Item> bind(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("minecraft", name));
    }

    public static TagKey<Item> create(ResourceLocation name) {
        return TagKey.m_203882_(Registries.f_256913_, name);
    }
}
