// Stand-in for net.minecraft.core.HolderLookup (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
