// Stand-in for net.minecraft.world.entity.animal.IronGolem (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's AbstractGolem superclass.
 */
public class IronGolem extends LivingEntity {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }
}
