// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.biome;

// A biome; a level has one biome everywhere (its Holder carries the biome's ResourceKey).
public final class Biome {
}
