// Stand-in for net.minecraftforge.fml.config.ModConfig (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public enum Type {
        /**
         * This stub has only COMMON, while Forge also has CLIENT and SERVER.
         */
        COMMON
    }
}
