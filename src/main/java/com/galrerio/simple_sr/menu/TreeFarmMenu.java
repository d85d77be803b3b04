/*
 * Shows the tree farm's container as two 6 by 9 grids, inputs on the left and take-only outputs on
 * the right, above the player inventory. Stack moving sends outputs and inputs to the player
 * inventory and player items only into the inputs. The client builds the menu from the block
 * position sent when opening, and the menu stays open only while the tree farm block is still
 * there.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.TreeFarmBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TreeFarmMenu extends AbstractContainerMenu {
    /**
     * Menu slots 0 to 53 are inputs and 54 to 107 outputs, both indexed straight into the farm
     * container; player inventory slots start at 108.
     */
    private static final int OUTPUT_START = 54;
    private static final int PLAYER_START = 108;

    private final TreeFarmBlockEntity farm;

    public TreeFarmMenu(int id, Inventory inventory, TreeFarmBlockEntity farm) {
        super(ModMenuTypes.TREE_FARM_MENU.get(), id);
        this.farm = farm;

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Input grid starts at x 8 and the output grid at x 190, with matching rows.
                m_38897_(new InputSlot(farm, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new OutputSlot(farm, OUTPUT_START + col + row * 9, 190 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35 become menu slots 108 to 134 and the hotbar 0 to
                // 8 becomes 135 to 143.
                m_38897_(new Slot(inventory, 9 + col + row * 9, 104 + col * 18, 140 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 104 + col * 18, 198));
        }
    }

    public static TreeFarmMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        // Looks up the block entity at the position from the open packet; if it is not a tree
        // farm, opening fails with an exception.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (blockEntity instanceof TreeFarmBlockEntity farm) {
            return new TreeFarmMenu(id, inventory, farm);
        }
        throw new IllegalStateException("Tree farm block entity is missing");
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(
                ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()),
                player,
                ModBlocks.TREE_FARM.get()
        );
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Output slots empty into the player inventory filled from the end.
        if (index >= OUTPUT_START && index < PLAYER_START) {
            if (!this.m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_START) {
            // Player items only go into the input slots, since the range ends at OUTPUT_START.
            if (!this.m_38903_(stack, 0, OUTPUT_START, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Remaining indices are input slots, which move back into the player inventory filled
            // from the end.
            if (index >= OUTPUT_START || !this.m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Returns the stack as it was before the move, also after a partial move.
        return copy;
    }

    private static class InputSlot extends Slot {
        InputSlot(TreeFarmBlockEntity farm, int index, int x, int y) {
            super(farm, index, x, y);
        }
    }

    private static class OutputSlot extends Slot {
        OutputSlot(TreeFarmBlockEntity farm, int index, int x, int y) {
            super(farm, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
