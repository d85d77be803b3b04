// Stand-in for net.minecraft.world.level.levelgen.LegacyRandomSource (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.util.RandomSource;

// The host's legacy source is the java.util.Random linear congruential generator, bit for bit.
public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
