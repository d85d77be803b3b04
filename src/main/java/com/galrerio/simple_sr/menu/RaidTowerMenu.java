/*
 * Builds the raid tower screen: 54 storage slots, the player's inventory and hotbar, and five
 * integers of raid state exposed through a ContainerData. When read, the data calls the tower's
 * getters for wave and raider counts. Each index is registered as a data slot so the menu tracks
 * it. The accessor methods read the same indices. Quick-move splits at
 * RaidTowerBlockEntity.STORAGE_SLOTS, which treats all slots below that index as storage.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.RaidTowerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class RaidTowerMenu extends AbstractContainerMenu {
    private final RaidTowerBlockEntity tower;
    private final ContainerData data;

    public RaidTowerMenu(int id, Inventory inventory, RaidTowerBlockEntity tower) {
        super(ModMenuTypes.RAID_TOWER_MENU.get(), id);
        this.tower = tower;
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // Index map: 0 is the current wave, 1 the total waves, and 2 the remaining
                // raiders. Index 3 is 1 while a raid is active and 0 otherwise, and 4 is the
                // raider count for the wave. Any other index gives 0.
                return switch (index) {
                    case 0 -> tower.getCurrentWave();
                    case 1 -> tower.getTotalWaves();
                    case 2 -> tower.getRemainingRaiders();
                    case 3 -> tower.isRaidActive() ? 1 : 0;
                    case 4 -> tower.getWaveTotalRaiders();
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                return 5;
            }
        };

        // Registers indices 0–4, matching the count of 5 returned above. Registering fewer would
        // leave the later values untracked.
        for (int i = 0; i < 5; i++) {
            this.m_38895_(DataSlot.m_39403_(this.data, i));
        }

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(tower, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player rows start at y = 148 and the hotbar sits at y = 206. Both are 8 pixels
                // lower than in the other six-row menus.
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 8 + col * 18, 148 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 206));
        }
    }

    public static RaidTowerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (be instanceof RaidTowerBlockEntity tower) {
            return new RaidTowerMenu(id, inventory, tower);
        }
        throw new IllegalStateException("Raid tower block entity is missing");
    }

    /**
     * Asks the tower directly instead of using the data slots.
     */
    public boolean isOceanBiome() {
        return this.tower.isOceanBiome();
    }

    public boolean isRaidActive() {
        // Index 3 carries the active flag as 1 or 0, so any non-zero value means active.
        return this.data.m_6413_(3) != 0;
    }

    public int currentWave() {
        return this.data.m_6413_(0);
    }

    public int totalWaves() {
        return this.data.m_6413_(1);
    }

    public int remainingRaiders() {
        return this.data.m_6413_(2);
    }

    public int waveTotalRaiders() {
        return this.data.m_6413_(4);
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(this.tower.m_58904_(), this.tower.m_58899_()), player, ModBlocks.RAID_TOWER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // Indices below STORAGE_SLOTS move to the player range from its end. All others move into
        // storage from index 0. The split matches the 54 storage slots only if that constant
        // equals 54.
        if (index < RaidTowerBlockEntity.STORAGE_SLOTS) {
            if (!this.m_38903_(stack, RaidTowerBlockEntity.STORAGE_SLOTS, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, RaidTowerBlockEntity.STORAGE_SLOTS, false)) {
            return ItemStack.f_41583_;
        }

        // An empty remainder clears the source slot; otherwise the slot is marked changed. The
        // copy taken before the move is returned.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }
}
