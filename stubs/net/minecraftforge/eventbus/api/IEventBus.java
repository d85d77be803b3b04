// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A Class: its static @SubscribeEvent methods; an object: its instance @SubscribeEvent methods.
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    // Returns true if the event was cancelled.
    boolean post(Event event);
}
