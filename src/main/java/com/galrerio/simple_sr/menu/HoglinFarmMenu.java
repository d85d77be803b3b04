/*
 * Builds the hoglin farm's container screen: 54 farm slots in a 6-by-9 grid, then the player's 27
 * main-inventory slots and 9 hotbar slots. Because the slots are added in that order, menu indices
 * 0–53 are the farm and 54 onward belong to the player. fromNetwork finds the farm block entity at
 * the position carried in the opening packet and passes it to the constructor. The reach check and
 * the shift-click transfer both use that same farm reference and rely on the farm slots coming
 * first.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.HoglinFarmBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class HoglinFarmMenu extends AbstractContainerMenu {
    private final HoglinFarmBlockEntity farm;

    public HoglinFarmMenu(int id, Inventory inventory, HoglinFarmBlockEntity farm) {
        super(ModMenuTypes.HOGLIN_FARM_MENU.get(), id);
        this.farm = farm;

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Farm index col + row*9 runs row-major from 0 to 53, with 18 pixels per cell. For
                // example, row 2, col 3 is index 21, drawn at x = 8 + 54 = 62 and y = 18 + 36 =
                // 54.
                this.m_38897_(new Slot(farm, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9–35 form the three main rows, and indices 0–8 are the
                // hotbar. The hotbar is added next, on its own row at y = 198.
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 8 + col * 18, 140 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 198));
        }
    }

    public static HoglinFarmMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        // Reads the block position from the packet and looks up the block entity in the player's
        // level. If any other type is found there, this throws instead of building a menu.
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (be instanceof HoglinFarmBlockEntity farm) {
            return new HoglinFarmMenu(id, inventory, farm);
        }
        throw new IllegalStateException("Hoglin farm block entity is missing");
    }

    public boolean isCrimsonForest() {
        return farm.isCrimsonForest();
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.HOGLIN_FARM.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // A farm slot's stack moves into the player range, filling from the end because the
        // reverse flag is true. A player slot's stack moves into the farm range from its start. If
        // nothing can move, an empty stack is returned and the source slot is left alone.
        if (index < HoglinFarmBlockEntity.SLOT_COUNT) {
            if (!m_38903_(stack, HoglinFarmBlockEntity.SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, HoglinFarmBlockEntity.SLOT_COUNT, false)) {
            return ItemStack.f_41583_;
        }
        // An emptied source slot is set to empty; otherwise the slot is only marked changed. The
        // copy taken before the move is returned.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }
}
