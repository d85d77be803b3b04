/*
 * Input grid slot backed by the crafting table's item handler; placement rules and per-item size
 * limits are forwarded through the menu to the block entity for this slot's own index.
 */
package com.galrerio.simple_sr.menu;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class SurvivalRedstoneInputSlot extends SlotItemHandler {
    private final SurvivalRedstoneCraftingTableMenu menu;
    private final int inputSlot;

    public SurvivalRedstoneInputSlot(
            SurvivalRedstoneCraftingTableMenu menu,
            IItemHandler itemHandler,
            int index,
            int xPosition,
            int yPosition
    ) {
        super(itemHandler, index, xPosition, yPosition);
        this.menu = menu;
        this.inputSlot = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return menu.canPlaceInInputSlot(inputSlot, stack);
    }

    @Override
    public int m_6641_() {
        // Allows up to 16384 items in one slot; the real cap for a given item comes from the
        // per-stack limit below.
        return 64 * 256;
    }

    @Override
    public int m_5866_(ItemStack stack) {
        return menu.getInputSlotStackLimit(inputSlot, stack);
    }
}
