// Stand-in for net.minecraftforge.event.entity.EntityEvent (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's getEntity, so entity goes unread.
 */
public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }
}
