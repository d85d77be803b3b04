// Stand-in for net.minecraftforge.common.MinecraftForge (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    // The FORGE bus (game events).
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
