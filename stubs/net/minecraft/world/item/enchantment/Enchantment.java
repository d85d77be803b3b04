// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

// Effects are not simulated; an enchantment is its id and max level.
public class Enchantment {
    private final ResourceLocation id;
    private final int maxLevel;

    protected Enchantment(ResourceLocation id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    // Host-internal.
    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
