/*
 * Six-row chest menu over a bamboo farm block entity that also carries one on/off mode flag. On
 * the server a data slot reads the farm's bamboo mode as 1 or 0. On the client the same slot's
 * setter stores the synced value in modeValue, which isBambooMode reads. A button click with id 0
 * flips the farm's mode and sends the change out straight away.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.BambooFarmBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BambooFarmMenu extends ChestMenu {
    private final BambooFarmBlockEntity farm;
    /**
     * Client-side copy of the mode; it starts from the farm at construction and is then kept in
     * step by the data slot.
     */
    private int modeValue;

    public BambooFarmMenu(int containerId, Inventory inventory, BambooFarmBlockEntity farm) {
        super(ModMenuTypes.BAMBOO_FARM_MENU.get(), containerId, inventory, farm, 6);
        this.farm = farm;
        this.m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return farm.isBambooMode() ? 1 : 0;
            }

            @Override
            public void m_6422_(int value) {
                modeValue = value;
            }
        });
        this.modeValue = farm.isBambooMode() ? 1 : 0;
    }

    public static BambooFarmMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // The client menu finds its block entity at the position written into the opening packet;
        // any other block entity there aborts the open with an exception.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof BambooFarmBlockEntity bambooFarm) {
            return new BambooFarmMenu(containerId, inventory, bambooFarm);
        }
        throw new IllegalStateException("Bamboo farm block entity is missing");
    }

    public boolean isBambooMode() {
        return modeValue != 0;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Only id 0 is a known button; any other id changes nothing and returns false.
        if (id != 0) {
            return false;
        }

        farm.setBambooMode(!farm.isBambooMode());
        modeValue = farm.isBambooMode() ? 1 : 0;
        // Pushes the new mode at once instead of waiting for the next regular sync.
        this.m_38946_();
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the player is still near the bamboo farm block at the
        // farm's position.
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.BAMBOO_FARM.get());
    }
}
