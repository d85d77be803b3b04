/*
 * Builds the piglin trading tower screen with two 54-slot tower grids. Input slots 0–53 take only
 * one item type, and output slots 54–107 take nothing. The player's main inventory follows at
 * 108–134 and the hotbar at 135–143. fromNetwork locates the tower from the packet's block
 * position. isInNetherDimension simply forwards to the tower. The quick-move routing depends on
 * the index constants matching the order the constructor adds slots.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.PiglinTradingTowerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PiglinTradingTowerMenu extends AbstractContainerMenu {
    private static final int INPUT_START = 0;
    /**
     * The input grid ends where the output grid begins, and the output grid ends at PLAYER_START.
     * Changing the grid sizes means changing these values too.
     */
    private static final int OUTPUT_START = 54;
    private static final int PLAYER_START = 108;

    private final PiglinTradingTowerBlockEntity tower;

    public PiglinTradingTowerMenu(int id, Inventory inventory, PiglinTradingTowerBlockEntity tower) {
        super(ModMenuTypes.PIGLIN_TRADING_TOWER_MENU.get(), id);
        this.tower = tower;

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new InputSlot(tower, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Output grid slots map to tower indices 54–107. They sit at x = 190, which is 182
                // pixels to the right of the input grid.
                this.m_38897_(new OutputSlot(tower, OUTPUT_START + col + row * 9, 190 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player rows start at x = 104, centering the 9 player columns under the two
                // 9-column tower grids.
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 104 + col * 18, 140 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 104 + col * 18, 198));
        }
    }

    public static PiglinTradingTowerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (be instanceof PiglinTradingTowerBlockEntity tower) {
            return new PiglinTradingTowerMenu(id, inventory, tower);
        }
        throw new IllegalStateException("Piglin trading tower block entity is missing");
    }

    /**
     * Reads straight from the tower rather than through synced data.
     */
    public boolean isInNetherDimension() {
        return tower.isInNetherDimension();
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(tower.m_58904_(), tower.m_58899_()), player, ModBlocks.PIGLIN_TRADING_TOWER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // Outputs and inputs both move into the player range from its end. Player stacks can only
        // move into the input grid, which InputSlot filters. Any index below INPUT_START returns
        // an empty stack without moving anything.
        if (index >= OUTPUT_START && index < PLAYER_START) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_START) {
            if (!m_38903_(stack, INPUT_START, OUTPUT_START, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= INPUT_START && index < OUTPUT_START) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // A drained slot is set to empty; a partly moved one is marked changed. The caller
        // receives the copy from before the move.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }

    /**
     * Only stacks of the one item type it tests for may be placed here, whether placed by hand or
     * by shift-click.
     */
    private static class InputSlot extends Slot {
        InputSlot(PiglinTradingTowerBlockEntity tower, int index, int x, int y) {
            super(tower, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return stack.m_150930_(Items.f_42417_);
        }
    }

    /**
     * Accepts nothing, so the output grid works purely as a take-out area.
     */
    private static class OutputSlot extends Slot {
        OutputSlot(PiglinTradingTowerBlockEntity tower, int index, int x, int y) {
            super(tower, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
