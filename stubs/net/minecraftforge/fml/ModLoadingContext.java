// Stand-in for net.minecraftforge.fml.ModLoadingContext (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * One shared instance, not Forge's per-thread context, so every config takes activeModId.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "minecraft";

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    List<ModConfig> configs() {
        return configs;
    }
}
