// Stand-in for net.minecraft.world.item.alchemy.Potion (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;

// Effects are not simulated; a potion is its registry id.
public class Potion {
    private final String name;

    public Potion(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_256980_.m_7981_(this));
    }
}
