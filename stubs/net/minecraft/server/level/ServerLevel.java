// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

// A server level: one dimension, one biome everywhere, structures placed by the host as boxes.
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    // Host-internal: made by MinecraftServer.createLevel.
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        super(dimension, biome, server.getSeed(), false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    // getSeed (WorldGenLevel)
    public long m_7328_() {
        return server.getSeed();
    }

    // structureManager
    public StructureManager m_215010_() {
        return structureManager;
    }

    // getChunkSource
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    // Host-internal: a structure stands over the box min..max (both corners inclusive).
    public void placeStructure(ResourceKey<Structure> structure, BlockPos min, BlockPos max) {
        structureManager.place(structure, min, max);
    }
}
