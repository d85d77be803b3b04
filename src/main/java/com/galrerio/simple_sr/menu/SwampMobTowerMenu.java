/*
 * Chest-style menu of six rows over the swamp mob tower's own container, built on the client from
 * the block position sent when opening. It exposes the tower's swamp-biome check to the screen and
 * stays open only while the tower block is still there and the player is within reach.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SwampMobTowerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SwampMobTowerMenu extends ChestMenu {
    private final SwampMobTowerBlockEntity tower;

    public SwampMobTowerMenu(int id, Inventory inventory, SwampMobTowerBlockEntity tower) {
        // The tower is passed as the backing container, so the 54 chest slots map directly onto
        // its slots.
        super(ModMenuTypes.SWAMP_MOB_TOWER_MENU.get(), id, inventory, tower, 6);
        this.tower = tower;
    }

    public static SwampMobTowerMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf data) {
        // Looks up the block entity at the position from the open packet; if it is not a tower,
        // opening fails with an exception.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (blockEntity instanceof SwampMobTowerBlockEntity tower) {
            return new SwampMobTowerMenu(id, inventory, tower);
        }
        throw new IllegalStateException("Swamp mob tower block entity is missing");
    }

    public boolean isSwampBiome() {
        return tower.isSwampBiome();
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(
                ContainerLevelAccess.m_39289_(tower.m_58904_(), tower.m_58899_()),
                player,
                ModBlocks.SWAMP_MOB_TOWER.get()
        );
    }
}
