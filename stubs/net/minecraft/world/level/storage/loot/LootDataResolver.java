// Stand-in for net.minecraft.world.level.storage.loot.LootDataResolver (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public interface LootDataResolver {
    // getLootTable: the table with that id, LootTable.EMPTY if none.
    LootTable m_278676_(ResourceLocation id);
}
