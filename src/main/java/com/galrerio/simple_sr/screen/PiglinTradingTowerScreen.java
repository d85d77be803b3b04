/*
 * Renders the piglin tower screen with rectangles only: a grey backdrop sized by
 * f_97726_/f_97727_, two bevelled panels holding 9×6 grids, and a centred 9×3 grid and 9×1 row
 * underneath. m_280003_ writes two translated headings, a right-aligned status whose text and
 * colour both follow f_97732_.isInNetherDimension(), and f_169604_ at 104, 128, above the grid at
 * y 140. m_88315_ calls m_280072_ once the superclass render is done.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.PiglinTradingTowerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PiglinTradingTowerScreen extends TooltipContainerScreen<PiglinTradingTowerMenu> {
	public PiglinTradingTowerScreen(PiglinTradingTowerMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		f_97726_ = 370;
		f_97727_ = 222;
		f_97730_ = 104;
		f_97731_ = 128;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280072_(graphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
		drawPanel(graphics, f_97735_ + 4, f_97736_ + 14, 166, 112);
		drawPanel(graphics, f_97735_ + 186, f_97736_ + 14, 166, 112);
		drawSlots(graphics, f_97735_ + 8, f_97736_ + 18, 9, 6);
		drawSlots(graphics, f_97735_ + 190, f_97736_ + 18, 9, 6);
		drawSlots(graphics, f_97735_ + 104, f_97736_ + 140, 9, 3);
		drawSlots(graphics, f_97735_ + 104, f_97736_ + 198, 9, 1);
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.piglin_trading_tower.input"), 8, 6,
				0x404040, false);
		graphics.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.piglin_trading_tower.output"), 190, 6,
				0x404040,
				false);
		Component status = f_97732_.isInNetherDimension()
				? Component.m_237115_("status.simple_sr.piglin_trading_tower.running")
				: Component.m_237115_("status.simple_sr.piglin_trading_tower.not_running");
		// The x position is f_97726_ minus the text width minus 5, so a 50 px status starts at x
		// 315. The final true draws it with a shadow, unlike the headings.
		graphics.m_280614_(f_96547_, status, this.f_97726_ - f_96547_.m_92852_(status) - 5, 6,
				f_97732_.isInNetherDimension() ? 0x55AA55 : 0xAA3333, true);
		graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
	}

	/**
	 * A grey fill comes first, then white top and left lines, then dark right and bottom lines
	 * laid over the corners. A 166×112 panel at +4,+14 fits a 9×6 grid whose frames reach 169 by
	 * 125.
	 */
	private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
		graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
		graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
		graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
		graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
		graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
	}

	/**
	 * Each cell advances 18 px and is drawn as a dark outer square from −1 to +17, a grey 16 px
	 * face, and white lines at +16. The order matters because each fill covers the previous one.
	 */
	private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int sx = x + column * 18;
				int sy = y + row * 18;
				graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
				graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
				graphics.m_280509_(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
				graphics.m_280509_(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
			}
		}
	}
}
