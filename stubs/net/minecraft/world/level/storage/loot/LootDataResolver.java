// Stand-in for net.minecraft.world.level.storage.loot.LootDataResolver (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot;


public interface LootDataResolver {
}
