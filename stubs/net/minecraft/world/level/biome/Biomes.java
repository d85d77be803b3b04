// Stand-in for net.minecraft.world.level.biome.Biomes (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Biomes {
    public static final ResourceKey<Biome> f_48202_ = register("plains");
    public static final ResourceKey<Biome> f_48207_ = register("swamp");
    public static final ResourceKey<Biome> f_48174_ = register("ocean");
    public static final ResourceKey<Biome> f_48209_ = register("nether_wastes");
    public static final ResourceKey<Biome> f_48200_ = register("crimson_forest");
    public static final ResourceKey<Biome> f_48210_ = register("the_end");

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", name));
    }
}
