// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet ALL = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
