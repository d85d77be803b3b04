// Stand-in for net.minecraftforge.event.entity.living.LivingEvent (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Lacks Forge's LivingEntity getEntity, so livingEntity goes unread.
 */
public class LivingEvent extends EntityEvent {
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entity) {
        super(entity);
        this.livingEntity = entity;
    }
}
