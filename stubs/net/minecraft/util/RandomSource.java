// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1 / Forge 47).
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    // Host-internal (readable names): a seeded source, java.util.Random semantics.
    static RandomSource create(long seed) {
        return new LegacyRandomSource(seed);
    }

    static RandomSource create() {
        return new LegacyRandomSource(System.nanoTime());
    }

    // nextInt(bound)
    int m_188503_(int bound);

    int nextInt();

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();
}
