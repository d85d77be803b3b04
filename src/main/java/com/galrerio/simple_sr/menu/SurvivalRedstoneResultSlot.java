/*
 * Result slot over the menu's one-slot output container: nothing can be put in, the result can be
 * taken only while the selected recipe's inputs are complete, and taking it clears the whole input
 * grid.
 */
package com.galrerio.simple_sr.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SurvivalRedstoneResultSlot extends Slot {
    private final SurvivalRedstoneCraftingTableMenu menu;

    public SurvivalRedstoneResultSlot(
            SurvivalRedstoneCraftingTableMenu menu,
            Container container,
            int slot,
            int x,
            int y
    ) {
        super(container, slot, x, y);
        this.menu = menu;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_8010_(Player player) {
        return menu.hasCompleteInputs();
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // Inputs are cleared before the parent take logic runs, so the result slot is emptied or
        // refilled right away.
        menu.consumeInputs();
        super.m_142406_(player, stack);
    }
}
