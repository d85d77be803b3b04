/*
 * Menu for the guardian farm: the farm's 6 by 9 storage grid, then the player's inventory and
 * hotbar. One data slot carries whether the farm is inside an ocean monument, as 1 or 0, and the
 * client reads it through isInsideOceanMonument. Shift-clicking moves items between the farm grid
 * and the player slots in either direction. GuardianFarmBlockEntity.SLOT_COUNT is used as the
 * boundary, so the farm's slots must come first in menu order.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.GuardianFarmBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GuardianFarmMenu extends AbstractContainerMenu {
    private final GuardianFarmBlockEntity farm;
    private final ContainerData data;

    public GuardianFarmMenu(int containerId, Inventory inventory, GuardianFarmBlockEntity farm) {
        super(ModMenuTypes.GUARDIAN_FARM_MENU.get(), containerId);
        this.farm = farm;
        // The server fills this value from the farm once, at construction; on the client the
        // synced value overwrites it.
        this.data = new SimpleContainerData(1);
        this.data.m_8050_(0, farm.isInsideOceanMonument() ? 1 : 0);
        this.m_38895_(DataSlot.m_39403_(data, 0));

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(farm, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 198));
        }
    }

    public static GuardianFarmMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // Looks up the farm at the position sent in the opening packet; a missing or different
        // block entity throws.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof GuardianFarmBlockEntity guardianFarm) {
            return new GuardianFarmMenu(containerId, inventory, guardianFarm);
        }
        throw new IllegalStateException("Guardian farm block entity is missing");
    }

    public boolean isInsideOceanMonument() {
        // Any nonzero synced value counts as inside a monument.
        return data.m_6413_(0) != 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.GUARDIAN_FARM.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        // Farm slots move to the player slots in reverse order, hotbar first; player slots move
        // into the farm grid starting from its first slot.
        if (index < GuardianFarmBlockEntity.SLOT_COUNT) {
            if (!this.m_38903_(stack, GuardianFarmBlockEntity.SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, GuardianFarmBlockEntity.SLOT_COUNT, false)) {
            return ItemStack.f_41583_;
        }

        // A fully moved stack is replaced with the empty stack; a partial move marks the slot
        // changed, and result still holds the original count.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return result;
    }
}
