/*
 * Shows a slime tower as a six-row chest menu over the tower's container and also sends the level
 * seed to the screen. On a ServerLevel the seed is split into seedLow and seedHigh and sent
 * through four data slots of 16 bits each. On the receiving side the setters rebuild both ints,
 * and worldSeed joins them again.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SlimeTowerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SlimeTowerMenu extends ChestMenu {
    private final SlimeTowerBlockEntity tower;
    /**
     * Bits 0 to 31 of the seed; it stays 0 until set from a ServerLevel or filled in by the data
     * slot setters.
     */
    private int seedLow;
    private int seedHigh;

    public SlimeTowerMenu(int id, Inventory inventory, SlimeTowerBlockEntity tower) {
        super(ModMenuTypes.SLIME_TOWER_MENU.get(), id, inventory, tower, 6);
        this.tower = tower;

        // The seed is split into two ints, synced as four 16-bit parts since a data slot carries a short
        if (tower.m_58904_() instanceof ServerLevel level) {
            long seed = level.m_7328_();
            // For example, a seed of 0x0000000100000002 gives seedLow = 2 and seedHigh = 1.
            seedLow = (int) seed;
            seedHigh = (int) (seed >>> 32);
        }

        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                // Parts are sent low half first: seedLow bits 0 to 15, then bits 16 to 31, then
                // the same for seedHigh.
                return seedLow & 0xFFFF;
            }

            @Override
            public void m_6422_(int value) {
                // Masking value with 0xFFFF drops sign bits, so a part that arrives as a negative
                // int still lands as the right 16 bits and the other half is kept.
                seedLow = (seedLow & ~0xFFFF) | (value & 0xFFFF);
            }
        });
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                // Unsigned shift, so the upper half is always 0 to 65535 even when seedLow is
                // negative.
                return seedLow >>> 16;
            }

            @Override
            public void m_6422_(int value) {
                seedLow = (seedLow & 0xFFFF) | ((value & 0xFFFF) << 16);
            }
        });
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return seedHigh & 0xFFFF;
            }

            @Override
            public void m_6422_(int value) {
                seedHigh = (seedHigh & ~0xFFFF) | (value & 0xFFFF);
            }
        });
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return seedHigh >>> 16;
            }

            @Override
            public void m_6422_(int value) {
                seedHigh = (seedHigh & 0xFFFF) | ((value & 0xFFFF) << 16);
            }
        });
    }

    /**
     * Resolves the tower from the block position in the buffer and throws if no slime tower block
     * entity is there.
     */
    public static SlimeTowerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof SlimeTowerBlockEntity tower) {
            return new SlimeTowerMenu(id, inventory, tower);
        }
        throw new IllegalStateException("Slime tower block entity is missing");
    }

    public boolean isSlimeChunk() {
        return tower.isSlimeChunk();
    }

    public BlockPos towerPos() {
        return tower.m_58899_();
    }

    public long worldSeed() {
        // toUnsignedLong stops seedLow from sign-extending. With seedLow = -1, a plain cast would
        // set all 64 bits and wipe out seedHigh.
        return Integer.toUnsignedLong(seedLow) | ((long) seedHigh << 32);
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(tower.m_58904_(), tower.m_58899_()), player, ModBlocks.SLIME_TOWER.get());
    }
}
