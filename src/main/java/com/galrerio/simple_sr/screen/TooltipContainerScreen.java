/*
 * Base for the container screens here; it changes only the tooltip lines m_280553_ returns for a
 * stack and passes everything else to AbstractContainerScreen.
 */
package com.galrerio.simple_sr.screen;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class TooltipContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected TooltipContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    // Hides tag and NBT lines from item tooltips.
    @Override
    protected List<Component> m_280553_(ItemStack stack) {
        // A line is dropped when its text starts with # or NBT, and the kept lines come back as
        // the unmodifiable list that toList() builds.
        return super.m_280553_(stack).stream()
                .filter(line -> !line.getString().startsWith("#") && !line.getString().startsWith("NBT"))
                .toList();
    }
}
