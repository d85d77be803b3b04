/*
 * Builds the container for a solidifier block entity. It has 54 input slots in a 6×9 grid, 54
 * output slots in a second 6×9 grid to the right, and the player's inventory below them. Input
 * slots accept only what the solidifier allows for each slot index, and output slots refuse
 * placement. Shift-click sends input and output stacks to the player and sends player stacks only
 * to the inputs.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SolidifierBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SolidifierMenu extends AbstractContainerMenu {
    /**
     * Menu and container indices: 0 to 53 are inputs, 54 to 107 are outputs, and 108 to 143 are
     * the player's slots.
     */
    private static final int INPUT_START = 0;
    private static final int OUTPUT_START = 54;
    private static final int PLAYER_START = 108;

    private final SolidifierBlockEntity solidifier;

    public SolidifierMenu(int id, Inventory inventory, SolidifierBlockEntity solidifier) {
        super(ModMenuTypes.SOLIDIFIER_MENU.get(), id);
        this.solidifier = solidifier;

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new InputSlot(solidifier, row * 9 + col, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Output grid starts at x = 190. For example, row 1, col 2 is container slot 54 +
                // 9 + 2 = 65, drawn at (226, 36).
                m_38897_(new OutputSlot(solidifier, OUTPUT_START + row * 9 + col, 190 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35 are added first, and the hotbar follows on its
                // own row at y = 198.
                m_38897_(new Slot(inventory, 9 + col + row * 9, 104 + col * 18, 140 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 104 + col * 18, 198));
        }
    }

    /**
     * Resolves the solidifier from the block position in the buffer and throws if it is not found
     * there.
     */
    public static SolidifierMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof SolidifierBlockEntity solidifier) {
            return new SolidifierMenu(id, inventory, solidifier);
        }
        throw new IllegalStateException("Solidifier block entity is missing");
    }

    public boolean isEndDimension() {
        // False when the solidifier has no level; otherwise it compares its dimension key with
        // Level.f_46430_.
        return solidifier.m_58904_() != null && solidifier.m_58904_().m_46472_() == Level.f_46430_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(solidifier.m_58904_(), solidifier.m_58899_()), player, ModBlocks.SOLIDIFIER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Output stacks move to the player slots, filling from the last one backwards.
        if (index >= OUTPUT_START && index < PLAYER_START) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_START) {
            // Player stacks can reach only the input range, because OUTPUT_START is an exclusive
            // end.
            if (!m_38903_(stack, INPUT_START, OUTPUT_START, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < OUTPUT_START) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // An emptied stack clears its slot; a leftover marks the slot changed, and the copy
        // reports what was there before.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    private static class InputSlot extends Slot {
        InputSlot(SolidifierBlockEntity container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Defers to the container's own check for this slot's index, so placement rules live
            // in the block entity.
            return f_40218_.m_7013_(getSlotIndex(), stack);
        }
    }

    private static class OutputSlot extends Slot {
        OutputSlot(SolidifierBlockEntity container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Output slots are take-only.
            return false;
        }
    }
}
