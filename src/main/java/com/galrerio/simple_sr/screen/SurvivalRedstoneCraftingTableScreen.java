/*
 * Renders a wide crafting screen with three parts: a scrollable list of recipe buttons on the
 * left, a slot area in the middle, and a single framed slot on the right. The menu f_97732_
 * supplies the recipes, the selected recipe and index, and the player's level. The only state held
 * here is recipeScroll, the first listed recipe. The background pass, the label pass and the click
 * handler all map list rows to recipe indices through recipeScroll. After the superclass render,
 * overlay passes run in a fixed order: ghost ingredients, rescaled stack counts, required counts,
 * then tooltips.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.SurvivalRedstoneCraftingTableMenu;
import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SurvivalRedstoneCraftingTableScreen extends TooltipContainerScreen<SurvivalRedstoneCraftingTableMenu> {
    private static final int BACKGROUND = 0xFFC6C6C6;
    private static final int PANEL_DARK = 0xFF8B8B8B;
    private static final int PANEL_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_FILL = 0xFF8B8B8B;
    private static final int SELECTED = 0xFFE0E0E0;
    private static final int BUTTON_FILL = 0xFFC6C6C6;
    private static final int LOCKED = 0xFF9F9F9F;
    private static final int RED_TEXT = 0xFFFF5555;
    private static final int WHITE_TEXT = 0xFFFFFFFF;
    private static final int TEXT_SHADOW = 0xFF3F3F3F;
    /**
     * Lower bound for countScale, so a very wide number shrinks to no less than 55 percent even if
     * it still overflows its width limit.
     */
    private static final float MIN_COUNT_SCALE = 0.55F;
    /**
     * Rows shown in the list at once; with the 18-pixel row pitch this gives the 108-pixel list
     * height from y 18 to 126 used by the scrollbar, click and wheel code.
     */
    private static final int VISIBLE_RECIPE_COUNT = 6;
    /**
     * Index of the first visible recipe, kept within 0 to recipes().size() - VISIBLE_RECIPE_COUNT
     * by the wheel handler.
     */
    private int recipeScroll;

    public SurvivalRedstoneCraftingTableScreen(SurvivalRedstoneCraftingTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // f_97726_ and f_97727_ are the size the background pass gives its outer raised panel; the
        // other four are the positions the label pass hands to m_280614_ for the two label
        // components.
        this.f_97726_ = 328;
        this.f_97727_ = 222;
        this.f_97728_ = 90;
        this.f_97729_ = 6;
        this.f_97730_ = 90;
        this.f_97731_ = 128;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Every panel and slot grid is offset from f_97735_/f_97736_, so the whole layout moves
        // together.
        int x = f_97735_;
        int y = f_97736_;
        drawRaisedPanel(graphics, x, y, f_97726_, f_97727_);
        drawSunkenPanel(graphics, x + 6, y + 14, 76, 112);
        drawSunkenPanel(graphics, x + 88, y + 14, 166, 112);
        drawSunkenPanel(graphics, x + 279, y + 61, 22, 22);
        drawRecipeButtons(graphics, x, y);
        drawRecipeScrollbar(graphics, x, y);

        // Slot frame positions are hard-coded here rather than read from the menu's slots; the 9x6
        // grid sits inside the middle sunken panel and the 1x1 frame inside the 22x22 panel at x +
        // 279.
        drawSlots(graphics, x + 90, y + 140, 9, 3);
        drawSlots(graphics, x + 90, y + 18, 9, 6);
        drawSlots(graphics, x + 90, y + 198, 9, 1);
        drawSlots(graphics, x + 281, y + 63, 1, 1);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // These passes run after the superclass render so they land over the slot contents; ghost
        // items come before the count text, and the tooltip calls come last so nothing covers
        // them.
        renderGhostIngredients(graphics);
        renderScaledStackCounts(graphics);
        renderRecipeCounts(graphics);
        renderGhostTooltips(graphics, mouseX, mouseY);
        m_280072_(graphics, mouseX, mouseY);
    }

    private void drawRecipeButtons(GuiGraphics graphics, int x, int y) {
        List<SurvivalRedstoneRecipe> recipes = f_97732_.recipes();
        // Draws at most VISIBLE_RECIPE_COUNT rows: with 8 recipes and recipeScroll 2 the bound is
        // min(6, 6) = 6, covering indices 2 to 7; an empty list gives a negative bound and draws
        // nothing.
        for (int i = 0; i < Math.min(VISIBLE_RECIPE_COUNT, recipes.size() - recipeScroll); i++) {
            int recipeIndex = recipeScroll + i;
            int buttonX = x + 10;
            int buttonY = y + 18 + i * 18;
            boolean selected = recipeIndex == f_97732_.getSelectedRecipeIndex();
            // A recipe is locked when its level is above the player's, and the locked fill wins
            // over the selected fill.
            boolean locked = recipes.get(recipeIndex).level() > f_97732_.getPlayerSurvivalRedstoneLevel();
            drawRaisedPanel(graphics, buttonX, buttonY, 68, 18);
            graphics.m_280509_(buttonX + 1, buttonY + 1, buttonX + 67, buttonY + 17, locked ? LOCKED : selected ? SELECTED : BUTTON_FILL);
        }
    }

    private void drawRecipeScrollbar(GuiGraphics graphics, int x, int y) {
        int total = f_97732_.recipes().size();
        // No scrollbar when everything fits; this return also keeps maxScroll below from being
        // zero in the division.
        if (total <= VISIBLE_RECIPE_COUNT) return;

        int trackX = x + 78;
        int trackY = y + 18;
        int trackHeight = 18 * VISIBLE_RECIPE_COUNT;
        // Thumb height follows the visible share but is at least one row: 10 recipes give 108 * 6
        // / 10 = 64, while 50 recipes give 12, which is raised to 18.
        int thumbHeight = Math.max(18, trackHeight * VISIBLE_RECIPE_COUNT / total);
        int maxScroll = total - VISIBLE_RECIPE_COUNT;
        // Thumb moves over the free track length in proportion to the scroll: with 10 recipes,
        // maxScroll 4 and thumb 64, recipeScroll 2 gives trackY + 44 * 2 / 4 = trackY + 22.
        int thumbY = trackY + (trackHeight - thumbHeight) * recipeScroll / maxScroll;
        graphics.m_280509_(trackX, trackY, trackX + 3, trackY + trackHeight, PANEL_DARK);
        graphics.m_280509_(trackX, thumbY, trackX + 3, thumbY + thumbHeight, PANEL_LIGHT);
    }

    private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Cells sit on an 18-pixel pitch; the dark frame reaches one pixel above and left
                // of the 16x16 cell, and the light right and bottom strips are drawn last so they
                // cover the frame there.
                int slotX = x + column * 18;
                int slotY = y + row * 18;
                graphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, SLOT_DARK);
                graphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, SLOT_FILL);
                graphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, SLOT_LIGHT);
                graphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, SLOT_LIGHT);
            }
        }
    }

    /**
     * Light top and left edges stop one pixel short, and the dark right and bottom edges are drawn
     * after them, so the top-right and bottom-left corner pixels end up dark.
     */
    private void drawRaisedPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, BACKGROUND);
        graphics.m_280509_(x, y, x + width - 1, y + 1, PANEL_LIGHT);
        graphics.m_280509_(x, y, x + 1, y + height - 1, PANEL_LIGHT);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, PANEL_DARK);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, PANEL_DARK);
    }

    /**
     * Same shape as drawRaisedPanel with the edge colours swapped, giving dark top and left edges.
     */
    private void drawSunkenPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, BACKGROUND);
        graphics.m_280509_(x, y, x + width - 1, y + 1, PANEL_DARK);
        graphics.m_280509_(x, y, x + 1, y + height - 1, PANEL_DARK);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, PANEL_LIGHT);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, PANEL_LIGHT);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates in this pass omit f_97735_/f_97736_ and line up with the buttons the
        // background pass draws at x + 10, y + 18.
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);

        List<SurvivalRedstoneRecipe> recipes = f_97732_.recipes();
        for (int i = 0; i < Math.min(VISIBLE_RECIPE_COUNT, recipes.size() - recipeScroll); i++) {
            SurvivalRedstoneRecipe recipe = recipes.get(recipeScroll + i);
            // Row content sits 2 pixels below its button top (18 + i * 18), with the icon at x 12
            // and the name at x 30.
            int buttonY = 20 + i * 18;
            graphics.m_280480_(recipe.icon(), 12, buttonY);
            String name = Component.m_237115_(recipe.nameKey()).getString();
            // Names wider than 40 pixels go through m_92834_ with a limit of 40, leaving room
            // before the level number at x 70.
            if (f_96547_.m_92895_(name) > 40) name = f_96547_.m_92834_(name, 40);
            // Uses the same level test as drawRecipeButtons, so locked rows get the lighter text.
            int color = recipe.level() > f_97732_.getPlayerSurvivalRedstoneLevel() ? 0x555555 : 0x404040;
            graphics.m_280056_(f_96547_, name, 30, buttonY + 5, color, false);
            // Only levels above 1 show a number, squeezed to 8 pixels: a level 12 pixels wide is
            // drawn at scale 8 / 12, about 0.67.
            if (recipe.level() > 1) {
                drawScaledString(graphics, String.valueOf(recipe.level()), 70, buttonY + 5, 8, RED_TEXT, true);
            }
        }
    }

    // Draws half-transparent previews of the selected recipe's missing ingredients, cycling every second.
    private void renderGhostIngredients(GuiGraphics graphics) {
        SurvivalRedstoneRecipe recipe = f_97732_.getSelectedRecipe();
        if (recipe == null) return;
        // Ingredient i is paired with the menu slot of the same index, and the loop stops at
        // INPUT_SLOT_COUNT, so extra ingredients get no preview.
        for (int i = 0; i < recipe.ingredients().size() && i < SurvivalRedstoneCraftingTableMenu.INPUT_SLOT_COUNT; i++) {
            SurvivalRedstoneRecipe.IngredientCount ingredient = recipe.ingredients().get(i);
            // No preview when countStored reports any of this ingredient, or when the slot already
            // holds an item.
            if (f_97732_.countStored(ingredient) > 0) continue;
            Slot slot = f_97732_.f_38839_.get(i);
            if (slot.m_6657_()) continue;
            // cycle is m_46467_ divided by 20, or 0 when f_96541_ or its f_91073_ is null; stackAt
            // uses it to pick which stack to show.
            long cycle = f_96541_ != null && f_96541_.f_91073_ != null ? f_96541_.f_91073_.m_46467_() / 20L : 0L;
            // The 0.5 value given to m_280246_ applies only to this one item and is set back to
            // 1.0 straight after.
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 0.5F);
            graphics.m_280480_(ingredient.stackAt(cycle), f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Uses the same skip rules and the same cycle as renderGhostIngredients, so a tooltip appears
     * only over a ghost item and names the stack drawn there.
     */
    private void renderGhostTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        SurvivalRedstoneRecipe recipe = f_97732_.getSelectedRecipe();
        if (recipe == null) return;
        long cycle = f_96541_ != null && f_96541_.f_91073_ != null ? f_96541_.f_91073_.m_46467_() / 20L : 0L;
        for (int i = 0; i < recipe.ingredients().size() && i < SurvivalRedstoneCraftingTableMenu.INPUT_SLOT_COUNT; i++) {
            SurvivalRedstoneRecipe.IngredientCount ingredient = recipe.ingredients().get(i);
            Slot slot = f_97732_.f_38839_.get(i);
            if (slot.m_6657_()) continue;
            if (f_97732_.countStored(ingredient) > 0) continue;
            // Slot coordinates go in without f_97735_/f_97736_ here, unlike in the drawing code;
            // only the first hovered slot is handled, and the return ends the search even when the
            // stack is empty.
            if (m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                ItemStack displayStack = ingredient.stackAt(cycle);
                if (!displayStack.m_41619_()) {
                    graphics.m_280153_(f_96547_, displayStack, mouseX, mouseY);
                }
                return;
            }
        }
    }

    /**
     * Every input slot of the selected recipe gets its required count at the slot's top-left
     * corner, filled or not, limited to 14 pixels by countScale.
     */
    private void renderRecipeCounts(GuiGraphics graphics) {
        SurvivalRedstoneRecipe recipe = f_97732_.getSelectedRecipe();
        if (recipe == null) return;
        for (int i = 0; i < recipe.ingredients().size() && i < SurvivalRedstoneCraftingTableMenu.INPUT_SLOT_COUNT; i++) {
            SurvivalRedstoneRecipe.IngredientCount ingredient = recipe.ingredients().get(i);
            Slot slot = f_97732_.f_38839_.get(i);
            graphics.m_280168_().m_85836_();
            // The offset of 200 on the third axis is below the 210 used in
            // renderScaledStackCounts.
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 200.0F);
            drawScaledString(graphics, String.valueOf(ingredient.count()), f_97735_ + slot.f_40220_ + 1, f_97736_ + slot.f_40221_ + 1, 14, RED_TEXT, true);
            graphics.m_280168_().m_85849_();
        }
    }

    // Redraws stack counts that are too wide for a slot at a smaller scale.
    private void renderScaledStackCounts(GuiGraphics graphics) {
        for (Slot slot : f_97732_.f_38839_) {
            // Only stacks above 1 whose count text is wider than 14 pixels are redrawn here;
            // narrower counts are left to the normal slot rendering.
            if (!slot.m_6657_() || slot.m_7993_().m_41613_() <= 1) continue;
            String count = String.valueOf(slot.m_7993_().m_41613_());
            if (f_96547_.m_92895_(count) <= 14) continue;
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 210.0F);
            // Right-aligned to x 17 and baseline offset 10 inside the slot, with the same 14-pixel
            // limit choosing the scale.
            drawScaledStringRight(graphics, count, f_97735_ + slot.f_40220_ + 17, f_97736_ + slot.f_40221_ + 10, 14, WHITE_TEXT, true);
            graphics.m_280168_().m_85849_();
        }
    }

    private void drawScaledString(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color, boolean shadow) {
        float scale = countScale(text, maxWidth);
        graphics.m_280168_().m_85836_();
        // Moves to (x, y) before scaling, so the text's top-left corner stays at that point and
        // only its size changes.
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(f_96547_, text, 0, 0, color, shadow);
        graphics.m_280168_().m_85849_();
    }

    private void drawScaledStringRight(GuiGraphics graphics, String text, int right, int y, int maxWidth, int color, boolean shadow) {
        float scale = countScale(text, maxWidth);
        // The left edge comes from the scaled width, rounded up: a 20-pixel string with maxWidth
        // 14 gets scale 0.7 and scaled width 14, so x = right - 14.
        int x = right - (int) Math.ceil(f_96547_.m_92895_(text) * scale);
        // White text first gets a dark copy one pixel down and right, then is drawn again with its
        // own shadow flag.
        if (shadow && color == WHITE_TEXT) {
            drawScaledString(graphics, text, x + 1, y + 1, maxWidth, TEXT_SHADOW, false);
        }
        drawScaledString(graphics, text, x, y, maxWidth, color, shadow);
    }

    private float countScale(String text, int maxWidth) {
        int width = f_96547_.m_92895_(text);
        // An empty string has width 0 and returns here, so the division below never sees zero.
        if (width <= maxWidth) return 1.0F;
        // Otherwise the scale is maxWidth / width with a floor: width 40 and maxWidth 14 give
        // 0.35, which is raised to 0.55.
        return Math.max(MIN_COUNT_SCALE, (float) maxWidth / width);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; every other button goes straight to the
        // superclass.
        if (button == 0) {
            int relativeX = (int) mouseX - f_97735_;
            int relativeY = (int) mouseY - f_97736_;
            // Hit area is the button column, x 10 to 77, and six 18-pixel rows from y 18 to 125.
            if (relativeX >= 10 && relativeX < 78 && relativeY >= 18 && relativeY < 126) {
                // Row from the y offset: relativeY 55 gives (55 - 18) / 18 = 2, so recipeIndex =
                // recipeScroll + 2.
                int recipeIndex = recipeScroll + (relativeY - 18) / 18;
                // The upper bound rejects rows below the end of a short list; such clicks fall
                // through to the superclass.
                if (recipeIndex >= recipeScroll && recipeIndex < Math.min(recipeScroll + VISIBLE_RECIPE_COUNT, f_97732_.recipes().size())) {
                    // The index is sent through m_105208_ with f_38840_; the selection is not
                    // changed here, so the highlight follows what getSelectedRecipeIndex reports
                    // afterwards.
                    f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, recipeIndex);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int relativeX = (int) mouseX - f_97735_;
        int relativeY = (int) mouseY - f_97736_;
        // Wheel input is taken only over the list panel (x 6 to 81, y 14 to 125) and only when
        // there are more recipes than visible rows.
        if (relativeX >= 6 && relativeX < 82 && relativeY >= 14 && relativeY < 126 && f_97732_.recipes().size() > VISIBLE_RECIPE_COUNT) {
            int maxScroll = f_97732_.recipes().size() - VISIBLE_RECIPE_COUNT;
            // Moves exactly one row per event, whatever the size of delta: a positive delta
            // scrolls toward the top, and the result is clamped to 0..maxScroll.
            recipeScroll = Math.max(0, Math.min(maxScroll, recipeScroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }
}
