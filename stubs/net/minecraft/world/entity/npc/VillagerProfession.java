// Stand-in for net.minecraft.world.entity.npc.VillagerProfession (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// The vanilla professions (record component name = f_35600_), registered in BuiltInRegistries VILLAGER_PROFESSION under minecraft:<name>.
public record VillagerProfession(String f_35600_) {
    /**
     * Holds only the name, while the game's record adds job-site tests, requested items, secondary
     * points of interest and a work sound, and the game also defines nitwit.
     */
    public static final VillagerProfession f_35585_ = register("none");
    public static final VillagerProfession f_35586_ = register("armorer");
    public static final VillagerProfession f_35587_ = register("butcher");
    public static final VillagerProfession f_35588_ = register("cartographer");
    public static final VillagerProfession f_35589_ = register("cleric");
    public static final VillagerProfession f_35590_ = register("farmer");
    public static final VillagerProfession f_35591_ = register("fisherman");
    public static final VillagerProfession f_35592_ = register("fletcher");
    public static final VillagerProfession f_35593_ = register("leatherworker");
    public static final VillagerProfession f_35594_ = register("librarian");
    public static final VillagerProfession f_35595_ = register("mason");
    public static final VillagerProfession f_35597_ = register("shepherd");
    public static final VillagerProfession f_35598_ = register("toolsmith");
    public static final VillagerProfession f_35599_ = register("weaponsmith");

    private static VillagerProfession register(String name) {
        return Registry.m_122965_(BuiltInRegistries.f_256735_, new ResourceLocation("minecraft", name), new VillagerProfession(name));
    }

    @Override
    public String toString() {
        return f_35600_;
    }
}
