// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1 / Forge 47).
package net.minecraft.util;


/**
 * Only nextInt(bound) is here, while Minecraft's RandomSource declares many more.
 */
public interface RandomSource {

    // nextInt(bound)
    int m_188503_(int bound);
}
