// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A dropped stack lying in the world (Level.addFreshEntity also lists its stack in Level.droppedItems()).
public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.f_20461_, level);
        // Minecraft also gives a new item entity a small random motion, but this one starts still.
        m_146884_(new Vec3(x, y, z));
        this.stack = stack;
    }

    // Host-internal (getItem).
    public ItemStack getItem() {
        return stack;
    }
}
