// Stand-in for net.minecraft.world.level.levelgen.structure.BuiltinStructures (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The structure keys the mod names; each is registered in the structure registry of RegistryAccess.host().
public interface BuiltinStructures {
    ResourceKey<Structure> f_209856_ = create("monument");
    ResourceKey<Structure> f_209859_ = create("fortress");
    ResourceKey<Structure> f_209861_ = create("end_city");

    private static ResourceKey<Structure> create(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        Registry<Structure> registry = RegistryAccess.host().m_175515_(Registries.f_256944_);
        Registry.m_122965_(registry, id, new Structure());
        return ResourceKey.m_135785_(Registries.f_256944_, id);
    }
}
