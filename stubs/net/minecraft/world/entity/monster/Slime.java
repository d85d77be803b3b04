// Stand-in for net.minecraft.world.entity.monster.Slime (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Slime extends LivingEntity {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    // setSize
    public void m_7839_(int size, boolean resetHealth) {
        // resetHealth is ignored, while MC also updates health and attributes here.
        this.size = Math.max(1, Math.min(127, size));
    }

    // Host-internal (getSize).
    public int getSize() {
        return size;
    }
}
