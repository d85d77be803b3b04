/*
 * Gives a player access to a wither skeleton farm block: 54 storage slots, a one-item sword slot
 * whose contents set or clear the farm's sword owner, and the player's inventory. It also offers
 * two buttons that start and stop experience extraction. The stored experience reaches the client
 * through two data slots, which split the number into 16-bit halves and rebuild it in
 * syncedExperience. The client-side menu made by fromNetwork also receives the owner name from the
 * buffer.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.WitherSkeletonFarmBlockEntity;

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

public class WitherSkeletonFarmMenu extends AbstractContainerMenu {
    private final WitherSkeletonFarmBlockEntity farm;
    private final ContainerData experienceData;
    /**
     * Client-side copy of the stored experience, filled by the data slots' setter and returned by
     * getStoredExperience.
     */
    private int syncedExperience;

    public WitherSkeletonFarmMenu(int id, Inventory inventory, WitherSkeletonFarmBlockEntity farm) {
        this(id, inventory, farm, farm.getSwordOwnerName());
    }

    /**
     * The given owner name is copied to the farm only when the farm has none yet. The public
     * constructor passes the farm's own name, so on that path nothing changes.
     */
    private WitherSkeletonFarmMenu(int id, Inventory inventory, WitherSkeletonFarmBlockEntity farm, String ownerName) {
        super(ModMenuTypes.WITHER_SKELETON_FARM_MENU.get(), id);
        this.farm = farm;

        if (!ownerName.isEmpty() && farm.getSwordOwnerName().isEmpty()) {
            farm.setClientSwordOwnerName(ownerName);
        }

        // Stored experience is synced as two 16-bit halves (index 0 low, index 1 high).
        this.experienceData = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // When the level exists and its f_46443_ flag is false, the live farm value is
                // read; otherwise the last synced value is used. For example, 70000 is sent as low
                // half 4464 and high half 1.
                int experience = farm.m_58904_() != null && !farm.m_58904_().f_46443_
                        ? farm.getStoredExperience() : syncedExperience;
                return index == 0 ? experience & 0xFFFF : experience >>> 16 & 0xFFFF;
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 0) {
                    // Each half replaces only its own 16 bits, so the halves can arrive in either
                    // order. With low 4464 and high 1, the result is 1 × 65536 + 4464 = 70000.
                    syncedExperience = syncedExperience & 0xFFFF0000 | value & 0xFFFF;
                } else {
                    syncedExperience = syncedExperience & 0x0000FFFF | (value & 0xFFFF) << 16;
                }
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };

        m_38895_(DataSlot.m_39403_(experienceData, 0));
        m_38895_(DataSlot.m_39403_(experienceData, 1));

        // Storage slots fill container indices 0 to 53 row by row, which also makes them menu
        // indices 0 to 53. The sword slot comes next, followed by the player's 27 main slots and 9
        // hotbar slots.
        for (int row = 0; row < 6; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(farm, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }

        // Accepts only SwordItem stacks and limits the slot to one item.
        this.m_38897_(new Slot(farm, WitherSkeletonFarmBlockEntity.SWORD_SLOT, 224, 18) {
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
                // After the stack is stored, ownership is updated. An empty slot clears it: only
                // the shown name on the client, the owner itself on the server. A sword makes this
                // inventory's player the owner on the server, while the client fills in that
                // player's name only when no name is shown yet.
                super.m_5852_(stack);
                if (stack.m_41619_()) {
                    if (farm.m_58904_().f_46443_) {
                        farm.setClientSwordOwnerName("");
                    } else {
                        farm.clearSwordOwner();
                    }
                } else if (farm.m_58904_().f_46443_) {
                    if (farm.getSwordOwnerName().isEmpty()) {
                        farm.setClientSwordOwnerName(inventory.f_35978_.m_36316_().getName());
                    }
                } else {
                    farm.setSwordOwner(inventory.f_35978_);
                }
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 140 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(inventory, column, 8 + column * 18, 198));
        }
    }

    /**
     * The buffer first locates the farm, then supplies the owner name, read as a string of at most
     * 16 characters.
     */
    public static WitherSkeletonFarmMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof WitherSkeletonFarmBlockEntity farm) {
            return new WitherSkeletonFarmMenu(id, inventory, farm, buffer.m_130136_(16));
        }
        throw new IllegalStateException("Wither skeleton farm block entity is missing");
    }

    public boolean isInsideNetherFortress() {
        return farm.isInsideNetherFortress();
    }

    public int getStoredExperience() {
        // Returns the synced value rather than the farm's, and that value is filled only through
        // the data slots' setter.
        return syncedExperience;
    }

    public String getSwordOwnerName() {
        return farm.getSwordOwnerName();
    }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        // Button 0 starts and button 1 stops experience extraction for this player; any other id
        // returns false.
        if (buttonId == 0) {
            farm.startExperienceExtraction(player);
            return true;
        }
        if (buttonId == 1) {
            farm.stopExperienceExtraction(player);
            return true;
        }
        return false;
    }

    @Override
    public void m_6877_(Player player) {
        farm.stopExperienceExtraction(player);
        super.m_6877_(player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(farm.m_58904_(), farm.m_58899_()), player, ModBlocks.WITHER_SKELETON_FARM.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Indices up to SWORD_SLOT are treated as farm slots, and their stacks go to the player
        // slots that follow, searched from the end. A sword from the player's inventory tries the
        // sword slot first. Any stack not placed there goes to storage indices below
        // STORAGE_SLOTS. An empty return means nothing moved.
        if (index < WitherSkeletonFarmBlockEntity.SWORD_SLOT + 1) {
            if (!m_38903_(stack, WitherSkeletonFarmBlockEntity.SWORD_SLOT + 1, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (!(stack.m_41720_() instanceof SwordItem && m_38903_(stack, WitherSkeletonFarmBlockEntity.SWORD_SLOT, WitherSkeletonFarmBlockEntity.SWORD_SLOT + 1, false))
                    && !m_38903_(stack, 0, WitherSkeletonFarmBlockEntity.STORAGE_SLOTS, false)) return ItemStack.f_41583_;
        }
        // The source slot is set empty when the move used up its stack; otherwise m_6654_ is
        // called.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }
}
