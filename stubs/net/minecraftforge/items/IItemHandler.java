// Stand-in for net.minecraftforge.items.IItemHandler (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * This stub lacks Forge's getSlots and insertItem.
 */
public interface IItemHandler {
    ItemStack getStackInSlot(int slot);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
