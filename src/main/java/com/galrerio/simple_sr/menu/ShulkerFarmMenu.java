/*
 * Shows a shulker farm block entity as a six-row chest menu over the farm's container, with slot
 * handling inherited from ChestMenu. The farm is kept so the screen can ask whether it is in the
 * End dimension, and so validity is checked against the SHULKER_FARM block at the farm's position.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.ShulkerFarmBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ShulkerFarmMenu extends ChestMenu {
    private final ShulkerFarmBlockEntity farm;

    public ShulkerFarmMenu(int id, Inventory inventory, ShulkerFarmBlockEntity farm) {
        // Passes the farm itself as the container, so the chest slots read and write the farm's
        // items directly.
        super(ModMenuTypes.SHULKER_FARM_MENU.get(), id, inventory, farm, 6);
        this.farm = farm;
    }

    /**
     * Looks up the block entity at the position read from the buffer and throws if it is not a
     * shulker farm.
     */
    public static ShulkerFarmMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof ShulkerFarmBlockEntity farm) {
            return new ShulkerFarmMenu(id, inventory, farm);
        }
        throw new IllegalStateException("Shulker farm block entity is missing");
    }

    public boolean isInEndDimension() {
        // Delegates to the farm, so the answer is whatever the farm reports on this side.
        return farm.isInEndDimension();
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.SHULKER_FARM.get());
    }
}
