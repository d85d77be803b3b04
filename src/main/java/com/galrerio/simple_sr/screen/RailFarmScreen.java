/*
 * Draws the rail farm screen from rectangles and adds one toggle button. m_7856_ creates the
 * button after the superclass setup. Each m_88315_ call refreshes the button's label from
 * isEnabled() and sets f_93623_ from hasInput() before the superclass render, so the frame shows
 * the menu's current state. The backdrop holds a single framed slot beside the button, a bevelled
 * panel with a 9×6 grid, and a 9×3 grid and 9×1 row below.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.RailFarmMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RailFarmScreen extends TooltipContainerScreen<RailFarmMenu> {
	private Button toggleButton;

	public RailFarmScreen(RailFarmMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		f_97726_ = 190;
		f_97727_ = 240;
		f_97730_ = 14;
		f_97731_ = 146;
	}

	@Override
	protected void m_7856_() {
		// Superclass setup runs first. The button's position is read from f_97735_/f_97736_ only
		// here, at +79,+9 with size 48×20, and its empty label is replaced on the first m_88315_.
		super.m_7856_();
		// Button id 0 asks the server-side menu to toggle the farm
		toggleButton = m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
			// If either reference is null, the click is silently dropped.
			if (f_96541_ != null && f_96541_.f_91072_ != null) {
				f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
			}
		}).m_252987_(f_97735_ + 79, f_97736_ + 9, 48, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// toggleButton stays null until m_7856_ has run, so the update is skipped until then.
		// Updating before super.m_88315_ lets this frame draw the new label and flag.
		if (toggleButton != null) {
			toggleButton.m_93666_(Component
					.m_237115_(f_97732_.isEnabled() ? "button.simple_sr.rail_farm.on" : "button.simple_sr.rail_farm.off"));
			toggleButton.f_93623_ = f_97732_.hasInput();
		}
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280072_(graphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
		// The 24×22 panel frames the single slot (frame 56..74 by 8..26). The 170×112 panel holds
		// the 9×6 grid, whose frames reach 13..175 by 35..143.
		drawPanel(graphics, f_97735_ + 53, f_97736_ + 5, 24, 22);
		drawPanel(graphics, f_97735_ + 10, f_97736_ + 32, 170, 112);
		drawSlots(graphics, f_97735_ + 57, f_97736_ + 9, 1, 1);
		drawSlots(graphics, f_97735_ + 14, f_97736_ + 36, 9, 6);
		drawSlots(graphics, f_97735_ + 14, f_97736_ + 158, 9, 3);
		drawSlots(graphics, f_97735_ + 14, f_97736_ + 216, 9, 1);
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.rail_farm.output"), 14, 20, 0x404040, false);
		// f_169604_ sits at 14, 146, above the grid at y 158. The output heading at y 20 sits
		// above the large panel, which starts at y 32.
		graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
	}

	private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
		graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
		graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
		graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
		graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
		graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
	}

	private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int slotX = x + column * 18;
				int slotY = y + row * 18;
				graphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
				graphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
				graphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
				graphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
			}
		}
	}
}
