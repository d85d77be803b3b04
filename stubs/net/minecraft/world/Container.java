// Stand-in for net.minecraft.world.Container (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container extends Clearable {
    int LARGE_MAX_STACK_SIZE = 64;
    int DEFAULT_DISTANCE_LIMIT = 8;

    int m_6643_();

    boolean m_7983_();

    ItemStack m_8020_(int slot);

    ItemStack m_7407_(int slot, int amount);

    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default int m_6893_() {
        return LARGE_MAX_STACK_SIZE;
    }

    void m_6596_();

    boolean m_6542_(Player player);

    default void m_5856_(Player player) {
    }

    default void m_5785_(Player player) {
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    default boolean m_271862_(Container target, int slot, ItemStack stack) {
        return true;
    }

    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        return m_271806_(blockEntity, player, DEFAULT_DISTANCE_LIMIT);
    }

    static boolean m_271806_(BlockEntity blockEntity, Player player, int distance) {
        if (blockEntity.m_58904_() == null) {
            return false;
        }
        BlockPos pos = blockEntity.m_58899_();
        if (blockEntity.m_58904_().m_7702_(pos) != blockEntity) {
            return false;
        }
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D)
                <= (double) (distance * distance);
    }
}
