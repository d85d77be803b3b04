// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    // Host-internal: a set with its required parameters.
    public LootContextParamSet(Set<LootContextParam<?>> required) {
        this.required = required;
    }

    // Host-internal: parameters that LootParams.Builder.create demands.
    public Set<LootContextParam<?>> getRequired() {
        return required;
    }
}
