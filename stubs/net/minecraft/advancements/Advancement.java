// Stand-in for net.minecraft.advancements.Advancement (Minecraft 1.20.1 / Forge 47).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;

    // Host-internal: an advancement with its id (criteria are not modelled: awarding completes it).
    public Advancement(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
