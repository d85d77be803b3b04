/*
 * Draws the packer screen from filled rectangles: a grey backdrop, a flat strip behind the upper
 * 9×3 grid, and two lower grids of 9×3 and 9×1. m_280003_ reports menu state. When
 * materialsShortage() holds, it swaps the top heading for a red, shadowed shortage message, and
 * when topHasNoExtractableItem() holds it adds a right-aligned red notice. A third heading sits at
 * 8, f_97731_ (74), above the grid at y 84, and f_169604_ is not drawn. m_88315_ calls m_280072_
 * after the superclass render.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.PackerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PackerScreen extends TooltipContainerScreen<PackerMenu> {
	public PackerScreen(PackerMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		f_97726_ = 196;
		f_97727_ = 184;
		f_97731_ = 74;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280072_(graphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
		// The strip spans x 4..192 and y 14..72, covering the upper grid's frames at y 17..71.
		graphics.m_280509_(f_97735_ + 4, f_97736_ + 14, f_97735_ + f_97726_ - 4, f_97736_ + 72, 0xFF8B8B8B);
		drawSlots(graphics, 8, 18, 9, 3);
		drawSlots(graphics, 8, 84, 9, 3);
		drawSlots(graphics, 8, 142, 9, 1);
	}

	/**
	 * Unlike the other screens, this adds f_97735_/f_97736_ itself, so callers pass offsets;
	 * passing absolute positions would shift the grid twice.
	 */
	private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int slotX = f_97735_ + x + column * 18;
				int slotY = f_97736_ + y + row * 18;
				graphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
				graphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
				graphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
				graphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
			}
		}
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		Component topTitle = Component.m_237115_("screen.simple_sr.packer.inventory");
		if (f_97732_.materialsShortage()) {
			topTitle = Component.m_237115_("status.simple_sr.packer.material_shortage");
		}
		graphics.m_280614_(f_96547_, topTitle, 8, 4, f_97732_.materialsShortage() ? 0xFF5555 : 0x404040,
				f_97732_.materialsShortage());
		if (f_97732_.topHasNoExtractableItem()) {
			Component status = Component.m_237115_("status.simple_sr.packer.top_empty");
			// Right-aligned with a 4 px margin, so a 60 px message starts at x 132.
			graphics.m_280614_(f_96547_, status, f_97726_ - f_96547_.m_92852_(status) - 4, 4, 0xFF5555,
					true);
		}
		graphics.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.packer.backpack"), 8, f_97731_,
				0x404040,
				false);
	}
}
