/*
 * Serves a zombified piglin tower block: 54 storage slots, a one-item sword slot that records or
 * clears the tower's sword owner, and the player's inventory. Buttons 0 and 1 start and stop
 * experience extraction. The tower's stored experience is read on the server and carried to the
 * client in two 16-bit data slots, which are rebuilt into syncedExperience for
 * getStoredExperience. fromNetwork builds the client menu from a buffer that gives the block
 * position and an owner name.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.ZombifiedPiglinTowerBlockEntity;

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

public class ZombifiedPiglinTowerMenu extends AbstractContainerMenu {
    private final ZombifiedPiglinTowerBlockEntity tower;
    private final ContainerData experienceData;
    /**
     * Filled only by the data slots' setter; on the client this is the experience value the screen
     * reads.
     */
    private int syncedExperience;

    public ZombifiedPiglinTowerMenu(int id, Inventory inventory, ZombifiedPiglinTowerBlockEntity tower) {
        this(id, inventory, tower, tower.getSwordOwnerName());
    }

    /**
     * The owner name from the buffer is applied only if the tower has no name yet, so an existing
     * name is kept.
     */
    private ZombifiedPiglinTowerMenu(int id, Inventory inventory, ZombifiedPiglinTowerBlockEntity tower, String ownerName) {
        super(ModMenuTypes.ZOMBIFIED_PIGLIN_TOWER_MENU.get(), id);
        this.tower = tower;
        if (!ownerName.isEmpty() && tower.getSwordOwnerName().isEmpty()) {
            tower.setClientSwordOwnerName(ownerName);
        }

        // Stored experience is synced as two 16-bit halves (index 0 low, index 1 high).
        this.experienceData = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // The server reads the tower's live total, while elsewhere the last reassembled
                // value is sent back. For example, 131075 splits into low 3 and high 2.
                int experience = tower.m_58904_() != null && !tower.m_58904_().f_46443_
                        ? tower.getStoredExperience()
                        : syncedExperience;
                return index == 0 ? experience & 0xFFFF : experience >>> 16 & 0xFFFF;
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 0) {
                    // Replacing just one half keeps the other. After low 3 and high 2,
                    // syncedExperience is 2 × 65536 + 3 = 131075.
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

        // Storage takes menu indices 0 to 53, so the next slot added, the sword slot, is menu
        // index 54, and the player slots follow from 55.
        for (int row = 0; row < 6; ++row) {
            for (int column = 0; column < 9; ++column) {
                m_38897_(new Slot(tower, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }

        // Holds a single SwordItem. Each change of its stack updates the owner as set out in
        // m_5852_ below.
        m_38897_(new Slot(tower, ZombifiedPiglinTowerBlockEntity.SWORD_SLOT, 224, 18) {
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
                // The stack is stored first. Emptying the slot clears the name on the client and
                // the owner on the server. Inserting a sword sets this inventory's player as owner
                // on the server, while the client shows that player's name only when no name is
                // shown yet.
                super.m_5852_(stack);
                if (stack.m_41619_()) {
                    if (tower.m_58904_().f_46443_) {
                        tower.setClientSwordOwnerName("");
                    } else {
                        tower.clearSwordOwner();
                    }
                } else if (tower.m_58904_().f_46443_) {
                    if (tower.getSwordOwnerName().isEmpty()) {
                        tower.setClientSwordOwnerName(inventory.f_35978_.m_36316_().getName());
                    }
                } else {
                    tower.setSwordOwner(inventory.f_35978_);
                }
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 140 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, 198));
        }
    }

    /**
     * Throws when the position does not hold a tower. The name string is limited to 16 characters.
     */
    public static ZombifiedPiglinTowerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (blockEntity instanceof ZombifiedPiglinTowerBlockEntity tower) {
            return new ZombifiedPiglinTowerMenu(id, inventory, tower, data.m_130136_(16));
        }
        throw new IllegalStateException("Zombified piglin tower block entity is missing");
    }

    public boolean isInNetherDimension() {
        return tower.isInNetherDimension();
    }

    public int getStoredExperience() {
        return syncedExperience;
    }

    public String getSwordOwnerName() {
        return tower.getSwordOwnerName();
    }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (buttonId == 0) {
            // Button ids other than 0 and 1 are not handled and return false.
            tower.startExperienceExtraction(player);
            return true;
        }
        if (buttonId == 1) {
            tower.stopExperienceExtraction(player);
            return true;
        }
        return false;
    }

    @Override
    public void m_6877_(Player player) {
        tower.stopExperienceExtraction(player);
        super.m_6877_(player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(tower.m_58904_(), tower.m_58899_()), player, ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Starts as an empty stack, so an empty or null source slot yields an empty return.
        ItemStack copy = ItemStack.f_41583_;
        Slot sourceSlot = f_38839_.get(index);
        if (sourceSlot != null && sourceSlot.m_6657_()) {
            ItemStack stack = sourceSlot.m_7993_();
            copy = stack.m_41777_();
            // Tower slots, up to SWORD_SLOT, go to the player slots searched from the end. A
            // player's sword tries the sword slot first, and anything left goes into storage below
            // STORAGE_SLOTS. If no target takes the stack, an empty stack is returned.
            if (index < ZombifiedPiglinTowerBlockEntity.SWORD_SLOT + 1) {
                if (!m_38903_(stack, ZombifiedPiglinTowerBlockEntity.SWORD_SLOT + 1, f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                if (!(stack.m_41720_() instanceof SwordItem && m_38903_(stack, ZombifiedPiglinTowerBlockEntity.SWORD_SLOT, ZombifiedPiglinTowerBlockEntity.SWORD_SLOT + 1, false))
                        && !m_38903_(stack, 0, ZombifiedPiglinTowerBlockEntity.STORAGE_SLOTS, false)) {
                    return ItemStack.f_41583_;
                }
            }
            // The source slot is cleared when its stack is used up; otherwise m_6654_ is called on
            // it.
            if (stack.m_41619_()) sourceSlot.m_5852_(ItemStack.f_41583_);
            else sourceSlot.m_6654_();
        }
        return copy;
    }
}
