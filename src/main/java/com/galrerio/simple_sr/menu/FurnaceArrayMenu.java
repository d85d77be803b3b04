/*
 * Menu for the furnace array with two 9x6 grids and the player inventory. Menu slots 0 to 53 map
 * to the block entity's input slots, 54 to 107 to its output slots, and 108 onward to the player's
 * 27 inventory slots and 9 hotbar slots. Output slots refuse insertion, so items only leave them.
 * Shift-clicking moves output and input items into the player slots and player items into the
 * input grid. The index constants must stay in step with the slot order built in the constructor.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.FurnaceArrayBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class FurnaceArrayMenu extends AbstractContainerMenu {
    /**
     * These constants mark where each slot region starts in menu order; PLAYER_START is 54 input
     * slots plus 54 output slots.
     */
    private static final int INPUT_START = 0;
    private static final int OUTPUT_START = 54;
    private static final int PLAYER_START = 108;

    private final FurnaceArrayBlockEntity furnace;

    public FurnaceArrayMenu(int containerId, Inventory inventory, FurnaceArrayBlockEntity furnace) {
        super(ModMenuTypes.FURNACE_ARRAY_MENU.get(), containerId);
        this.furnace = furnace;

        // Input section: left side 9x6
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = col + row * 9;
                this.m_38897_(new InputSlot(furnace, slot, 8 + col * 18, 18 + row * 18));
            }
        }

        // Output section: right side 9x6
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = col + row * 9;
                // Output column 0, row 0 is block entity slot 54, placed at (190, 18).
                this.m_38897_(new OutputSlot(furnace, OUTPUT_START + slot, 190 + col * 18, 18 + row * 18));
            }
        }

        // Player inventory and hotbar
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player rows are drawn from x 104 rather than the grids' x 8.
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 104 + col * 18, 140 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 104 + col * 18, 198));
        }
    }

    public static FurnaceArrayMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof FurnaceArrayBlockEntity furnaceArray) {
            return new FurnaceArrayMenu(containerId, inventory, furnaceArray);
        }

        throw new IllegalStateException("Furnace array block entity is missing");
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(furnace.m_58904_(), furnace.m_58899_()), player, ModBlocks.FURNACE_ARRAY.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();

        // Output items go to the player slots, filled in reverse order so the hotbar is tried
        // first.
        if (index >= OUTPUT_START && index < PLAYER_START) {
            if (!this.m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_START) {
            // Player items go only to the input grid, never to the outputs.
            if (!this.m_38903_(stack, INPUT_START, OUTPUT_START, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= INPUT_START && index < OUTPUT_START) {
            if (!this.m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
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

    /**
     * Input slots accept any item and always let the player take items back out.
     */
    private static class InputSlot extends Slot {
        InputSlot(FurnaceArrayBlockEntity inventory, int slot, int x, int y) {
            super(inventory, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return true;
        }

        @Override
        public boolean m_8010_(Player player) {
            return true;
        }
    }

    /**
     * Output slots refuse every inserted item; taking items out is left to the base slot
     * behaviour.
     */
    private static class OutputSlot extends Slot {
        OutputSlot(FurnaceArrayBlockEntity inventory, int slot, int x, int y) {
            super(inventory, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
