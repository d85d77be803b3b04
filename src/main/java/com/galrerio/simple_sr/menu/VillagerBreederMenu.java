/*
 * Shows the villager breeder's single take-only slot above the player inventory, plus a progress
 * counter for the screen. The server reads progress from the block entity and syncs it through one
 * data slot; the client keeps the received value and turns it into remaining seconds. Only the
 * breeder slot can be moved out into the player inventory.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.VillagerBreederBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VillagerBreederMenu extends AbstractContainerMenu {
    private final VillagerBreederBlockEntity blockEntity;
    private final Level level;
    private final ContainerData data = new ContainerData() {
        // Client-side copy of the progress, filled only by updates arriving through the data slot.
        private int syncedProgress;

        @Override
        public int m_6413_(int index) {
            if (index != 0) {
                return 0;
            }
            // The client reads the value received through the data slot
            return level.f_46443_ ? syncedProgress : blockEntity.getProgressTicks();
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                // The data slot carries a short; the progress (up to 36000) is read back unsigned
                syncedProgress = value & 0xFFFF;
            }
        }

        @Override
        public int m_6499_() {
            return 1;
        }
    };

    public VillagerBreederMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory, getBlockEntity(inventory, extraData));
    }

    public VillagerBreederMenu(int containerId, Inventory inventory, VillagerBreederBlockEntity blockEntity) {
        super(ModMenuTypes.VILLAGER_BREEDER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.level = inventory.f_35978_.m_9236_();
        // Registers the single progress value so the server sends it to the client as it changes.
        m_38895_(DataSlot.m_39403_(data, 0));

        // Breeder slot 0 is take-only.
        m_38897_(new Slot(blockEntity, 0, 80, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory becomes menu slots 1 to 27 and the hotbar slots 28 to 36.
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    public int getProgressTicks() {
        return data.m_6413_(0);
    }

    public int getRemainingSeconds() {
        // Ticks left until the next generation, rounded up to whole seconds: 21 ticks left gives
        // (21 + 19) / 20 = 2, 20 ticks gives 1, and progress at or past the interval gives 0.
        int remainingTicks = VillagerBreederBlockEntity.GENERATION_INTERVAL - getProgressTicks();
        return Math.max(0, (remainingTicks + 19) / 20);
    }

    private static VillagerBreederBlockEntity getBlockEntity(Inventory inventory, FriendlyByteBuf extraData) {
        // Looks up the block entity at the position from the open packet; if it is not a breeder,
        // opening fails with an exception.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_());
        if (blockEntity instanceof VillagerBreederBlockEntity breeder) {
            return breeder;
        }
        throw new IllegalStateException("Villager breeder block entity is missing");
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return itemstack;
        }

        ItemStack stack = slot.m_7993_();
        itemstack = stack.m_41777_();
        // Only the breeder slot moves out, into menu slots 1 to 36 filled from the end; clicks on
        // player slots return empty and move nothing.
        if (index == 0) {
            if (!this.m_38903_(stack, 1, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            // Runs the slot's take logic for the moved stack.
            slot.m_142406_(player, stack);
            return itemstack;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while the breeder block is still at the stored position and the
        // player is within reach.
        return m_38889_(
                ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player,
                ModBlocks.VILLAGER_BREEDER.get()
        );
    }
}
