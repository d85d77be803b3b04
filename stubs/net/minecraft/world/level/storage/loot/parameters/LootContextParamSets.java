// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class LootContextParamSets {
    private static final Map<ResourceLocation, LootContextParamSet> REGISTRY = new LinkedHashMap<>();

    // ENTITY
    public static final LootContextParamSet f_81415_ = register("entity", Set.of(f_81455_, f_81460_, f_81457_));
    // PIGLIN_BARTER
    public static final LootContextParamSet f_81417_ = register("barter", Set.of(f_81455_));
    // ALL_PARAMS
    public static final LootContextParamSet f_81420_ = register("generic", Set.of());
    // BLOCK
    public static final LootContextParamSet f_81421_ = register("block", Set.of(f_81461_, f_81460_, f_81463_));

    private static LootContextParamSet register(String name, Set<LootContextParam<?>> required) {
        LootContextParamSet set = new LootContextParamSet(required);
        // A repeated name overwrites here, where Minecraft throws; sets here carry no optional
        // parameters.
        REGISTRY.put(new ResourceLocation("minecraft", name), set);
        return set;
    }
}
