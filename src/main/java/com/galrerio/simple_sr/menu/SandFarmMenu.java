/*
 * Builds the container for a sand farm block entity. It has a row of 12 single-item input slots, a
 * 6×12 grid of output slots, and the player's inventory, all spaced 17 pixels apart. A data slot
 * carries the farm's on/off flag into enabledValue. Button id 0 flips the flag only when
 * farm.hasInput() is true. Shift-clicks move farm stacks to the player, and player stacks try the
 * inputs first and then the outputs.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SandFarmBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SandFarmMenu extends AbstractContainerMenu {
    /**
     * Slots are spaced 17 pixels apart in both directions.
     */
    private static final int SLOT_STEP = 17;
    /**
     * Menu indices: 0 to 11 are inputs, 12 to 83 are outputs, and 84 to 119 are the player's
     * slots.
     */
    private static final int INPUT_START = 0;
    private static final int INPUT_END = 12;
    private static final int OUTPUT_START = 12;
    private static final int OUTPUT_END = 84;
    private static final int PLAYER_START = 84;

    private final SandFarmBlockEntity farm;
    private int enabledValue;

    public SandFarmMenu(int id, Inventory inventory, SandFarmBlockEntity farm) {
        super(ModMenuTypes.SAND_FARM_MENU.get(), id);
        this.farm = farm;

        for (int col = 0; col < 12; col++) {
            // Input slots map straight to farm slots 0 to 11. For example, col 5 is drawn at x =
            // 10 + 85 = 95.
            m_38897_(new InputSlot(farm, col, 10 + col * SLOT_STEP, 9));
        }

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 12; col++) {
                // Output slots are plain Slot objects, so players can also place items there. Row
                // 2, col 3 maps to farm slot 12 + 3 + 24 = 39.
                m_38897_(new Slot(farm, OUTPUT_START + col + row * 12,
                    10 + col * SLOT_STEP, 45 + row * SLOT_STEP));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35 are laid out first; the hotbar, indices 0 to 8,
                // follows at y = 229.
                m_38897_(new Slot(inventory, 9 + col + row * 9, 32 + col * SLOT_STEP, 178 + row * SLOT_STEP));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 32 + col * SLOT_STEP, 229));
        }

        // The getter reads the live farm state and the setter only writes the local enabledValue.
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return farm.isEnabled() ? 1 : 0;
            }

            @Override
            public void m_6422_(int value) {
                enabledValue = value;
            }
        });
        // Set up front so isEnabled is correct before the first sync.
        enabledValue = farm.isEnabled() ? 1 : 0;
    }

    /**
     * Resolves the farm from the block position in the buffer and throws if the block entity there
     * is not a sand farm.
     */
    public static SandFarmMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof SandFarmBlockEntity farm) {
            return new SandFarmMenu(id, inventory, farm);
        }
        throw new IllegalStateException("Sand farm block entity is missing");
    }

    public boolean isEnabled() {
        return enabledValue != 0;
    }

    public boolean hasInput() {
        // Delegates to the farm's own rule rather than checking one slot, since there are 12
        // inputs.
        return farm.hasInput();
    }

    public boolean isEndDimension() {
        // Returns false while the farm has no level; otherwise it compares the level's dimension
        // key with Level.f_46430_.
        return farm.m_58904_() != null && farm.m_58904_().m_46472_() == Level.f_46430_;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id == 0 && hasInput()) {
            farm.setEnabled(!farm.isEnabled());
            // Updates the local flag at once so this menu matches the farm without waiting for a
            // sync.
            enabledValue = farm.isEnabled() ? 1 : 0;
            m_38946_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.SAND_FARM.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Input and output stacks both go to the player slots from the end backwards.
        if (index >= INPUT_START && index < INPUT_END) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= OUTPUT_START && index < OUTPUT_END) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_START) {
            // Player stacks fill the inputs first, and then the outputs only if nothing fit in the
            // inputs.
            if (!m_38903_(stack, INPUT_START, INPUT_END, false)
                    && !m_38903_(stack, OUTPUT_START, OUTPUT_END, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // An emptied stack clears the slot; otherwise the slot is marked changed with the
        // remainder.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    private static class InputSlot extends Slot {
        private final SandFarmBlockEntity farm;

        InputSlot(SandFarmBlockEntity farm, int index, int x, int y) {
            super(farm, index, x, y);
            this.farm = farm;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Placement is decided by the farm's isGravityBlock check for the stack.
            return farm.isGravityBlock(stack);
        }

        /**
         * Each input holds one item, which is why the 12 inputs are in separate slots.
         */
        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public int m_5866_(ItemStack stack) {
            return 1;
        }
    }
}
