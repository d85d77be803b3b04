/*
 * Menu for the enderman tower: 54 storage slots and one sword slot backed by the tower, then the
 * player's 27 inventory slots and 9 hotbar slots. Stored experience reaches the client through two
 * data slots that split the value into 16-bit halves and rebuild it in syncedExperience. The sword
 * slot records who placed the sword, on the server through the tower and on the client as a
 * display name. The opening packet carries that name, so a newly opened client menu can show it.
 * Button ids 0 and 1 start and stop experience extraction, and closing the menu always stops it.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.EndermanTowerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EndermanTowerMenu extends AbstractContainerMenu {
    private final EndermanTowerBlockEntity tower;
    private final ContainerData experienceData;
    /**
     * Client copy of the stored experience, rebuilt from the two halves; getStoredExperience
     * returns this field.
     */
    private int syncedExperience;

    public EndermanTowerMenu(int containerId, Inventory inventory, EndermanTowerBlockEntity tower) {
        this(containerId, inventory, tower, tower.getSwordOwnerName());
    }

    private EndermanTowerMenu(int containerId, Inventory inventory, EndermanTowerBlockEntity tower, String swordOwnerName) {
        super(ModMenuTypes.ENDERMAN_TOWER_MENU.get(), containerId);
        this.tower = tower;
        // The client name from the packet is only filled in when the tower has none yet, so a
        // known name is not overwritten.
        if (!swordOwnerName.isEmpty() && tower.getSwordOwnerName().isEmpty()) {
            tower.setClientSwordOwnerName(swordOwnerName);
        }
        // Experience is synced as two 16-bit halves
        this.experienceData = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // On the server (level present and not client-side) the live value comes from the
                // tower; otherwise the last synced value is used.
                int value = tower.m_58904_() != null && !tower.m_58904_().f_46443_ ? tower.getStoredExperience() : syncedExperience;
                // Example: 70000 is 0x11170, sent as a low half of 0x1170 (4464) and a high half
                // of 0x1 (1).
                return index == 0 ? value & 0xFFFF : value >>> 16 & 0xFFFF;
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 0) {
                    // Each half replaces only its own 16 bits, so the two updates can arrive in
                    // either order.
                    syncedExperience = (syncedExperience & ~0xFFFF) | (value & 0xFFFF);
                } else {
                    syncedExperience = (syncedExperience & 0xFFFF) | ((value & 0xFFFF) << 16);
                }
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
        // Index 0 carries the low half and index 1 the high half.
        this.m_38895_(DataSlot.m_39403_(experienceData, 0));
        this.m_38895_(DataSlot.m_39403_(experienceData, 1));

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Storage slots use tower indices 0 to 53 in row-major order.
                this.m_38897_(new Slot(tower, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // The sword slot accepts only SwordItem stacks, and only one at a time.
        this.m_38897_(new Slot(tower, EndermanTowerBlockEntity.SWORD_SLOT, 224, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof SwordItem;
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_5852_(ItemStack stack) {
                super.m_5852_(stack);
                // Emptying the slot clears the owner on the server; on the client only the
                // displayed name is reset.
                if (stack.m_41619_()) {
                    if (tower.m_58904_().f_46443_) {
                        tower.setClientSwordOwnerName("");
                    } else {
                        tower.clearSwordOwner();
                    }
                } else if (tower.m_58904_().f_46443_) {
                    // On the client the local player's profile name is shown only if no owner name
                    // is known yet; the server records the owner through setSwordOwner.
                    if (tower.getSwordOwnerName().isEmpty()) {
                        tower.setClientSwordOwnerName(inventory.f_35978_.m_36316_().getName());
                    }
                } else {
                    tower.setSwordOwner(inventory.f_35978_);
                }
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player indices 9 to 35 are the main rows; the hotbar, indices 0 to 8, is added
                // after them.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 198));
        }
    }

    public static EndermanTowerMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof EndermanTowerBlockEntity enderTower) {
            // After the position, the packet holds the sword owner's name, read with a limit of 16
            // characters.
            return new EndermanTowerMenu(containerId, inventory, enderTower, buffer.m_130136_(16));
        }

        throw new IllegalStateException("Enderman tower block entity is missing");
    }

    public boolean isInEndDimension() {
        return tower.isInEndDimension();
    }

    public int getStoredExperience() {
        return syncedExperience;
    }

    public String getSwordOwnerName() {
        return tower.getSwordOwnerName();
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id == 0) {
            tower.startExperienceExtraction(player);
            return true;
        }
        if (id == 1) {
            tower.stopExperienceExtraction(player);
            return true;
        }
        return false;
    }

    @Override
    public void m_6877_(Player player) {
        // Extraction is stopped before the base close runs, so it does not go on after the player
        // leaves the menu.
        tower.stopExperienceExtraction(player);
        super.m_6877_(player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(tower.m_58904_(), tower.m_58899_()), player, ModBlocks.ENDERMAN_TOWER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        // Menu indices up to SWORD_SLOT count as tower slots and move to the player slots in
        // reverse order; player items try the sword slot first if they are swords, then the
        // storage slots.
        if (index < EndermanTowerBlockEntity.SWORD_SLOT + 1) {
            if (!this.m_38903_(stack, EndermanTowerBlockEntity.SWORD_SLOT + 1, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            if (!(stack.m_41720_() instanceof SwordItem && this.m_38903_(stack, EndermanTowerBlockEntity.SWORD_SLOT, EndermanTowerBlockEntity.SWORD_SLOT + 1, false))
                    && !this.m_38903_(stack, 0, EndermanTowerBlockEntity.STORAGE_SLOTS, false)) {
                return ItemStack.f_41583_;
            }
        }

        // A fully moved stack empties the slot through m_5852_, which for the sword slot also runs
        // its owner-clearing logic.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return result;
    }
}
