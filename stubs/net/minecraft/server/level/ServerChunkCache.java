// Stand-in for net.minecraft.server.level.ServerChunkCache (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    /**
     * New generator, not the world's.
     */
    private final ChunkGenerator generator = new ChunkGenerator();

    // getGenerator
    public ChunkGenerator m_8481_() {
        return generator;
    }
}
