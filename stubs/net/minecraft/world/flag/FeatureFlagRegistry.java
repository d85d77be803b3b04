// Stand-in for net.minecraft.world.flag.FeatureFlagRegistry (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.flag;

public class FeatureFlagRegistry {
    FeatureFlagRegistry() {
    }

    // allFlags
    public FeatureFlagSet m_247355_() {
        return FeatureFlagSet.ALL;
    }
}
