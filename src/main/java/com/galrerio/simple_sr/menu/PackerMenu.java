/*
 * A three-row chest-style menu over the packer block entity that also syncs two status flags as
 * data slots: whether materials are short, and whether no extractable top item exists. Each data
 * slot reads the block entity live when its level is not client-side. Otherwise it returns the
 * stored field, which the slot's setter updates when a synced value arrives. The two boolean
 * accessors turn those fields into flags. fromNetwork resolves the packer from the packet
 * position.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.PackerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PackerMenu extends ChestMenu {
    private final PackerBlockEntity packer;
    /**
     * Holds 1 when materials are short and 0 otherwise. Its value comes from the initial read
     * below and from sync updates.
     */
    private int materialShortage;
    private int noExtractableTopItem;

    public PackerMenu(int id, Inventory inventory, PackerBlockEntity packer) {
        super(ModMenuTypes.PACKER_MENU.get(), id, inventory, packer, 3);
        this.packer = packer;

        // On the server the live block entity state is sent; the client keeps the synced value.
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                if (packer.m_58904_() != null && !packer.m_58904_().f_46443_) {
                    return packer.materialsShortage() ? 1 : 0;
                }
                return materialShortage;
            }

            @Override
            public void m_6422_(int value) {
                materialShortage = value;
            }
        });

        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                if (packer.m_58904_() != null && !packer.m_58904_().f_46443_) {
                    // Stored inverted: 1 means the packer has no extractable top item. This
                    // matches topHasNoExtractableItem, which treats any non-zero value as true.
                    return packer.hasExtractableTopItem() ? 0 : 1;
                }
                return noExtractableTopItem;
            }

            @Override
            public void m_6422_(int value) {
                noExtractableTopItem = value;
            }
        });

        // Seeds both fields from the block entity, so the accessors have a value before the first
        // sync arrives.
        materialShortage = packer.materialsShortage() ? 1 : 0;
        noExtractableTopItem = packer.hasExtractableTopItem() ? 0 : 1;
    }

    public static PackerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_());
        if (blockEntity instanceof PackerBlockEntity packer) {
            return new PackerMenu(id, inventory, packer);
        }
        throw new IllegalStateException("Packer block entity is missing");
    }

    public boolean materialsShortage() {
        return materialShortage != 0;
    }

    public boolean topHasNoExtractableItem() {
        return noExtractableTopItem != 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(packer.m_58904_(), packer.m_58899_()), player, ModBlocks.PACKER.get());
    }
}
