/*
 * Client screen for a villager trading hall menu, drawn as three panels: a scrolling five-row
 * villager list, up to six offer buttons for the selected villager, and an input/result area above
 * the player inventory. Most actions go to the server as numeric button ids through click, so the
 * menu on the other side decides what happens; renaming is the exception and goes through
 * Network.rename. Two modal dialogs, rename and delete, share one raised overlay. Opening either
 * closes the other, and while either is open, list clicks are ignored and the offer buttons are
 * hidden. The list is drawn at z 300 and dialogs at z 400, so a dialog covers the list.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.Network;
import com.galrerio.simple_sr.menu.VillagerTradingHallMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class VillagerTradingHallScreen extends TooltipContainerScreen<VillagerTradingHallMenu> {
    /**
     * Six offer buttons against five delete buttons, because the offer column shows up to six
     * trades while the list shows five villager rows.
     */
    private Button[] offerButtons = new Button[6];
    private Button[] deleteButtons = new Button[5];
    private EditBox renameBox;
    /**
     * -1 means no rename target; otherwise an index into getDisplayedVillagers, not a row on
     * screen.
     */
    private int renameIndex = -1;
    /**
     * Time in milliseconds of the last click on a villager row, used to detect a double click.
     */
    private long lastClick;
    /**
     * Index of the villager in the top visible row; the scroll handler keeps it between 0 and size
     * minus 5.
     */
    private int villagerScroll;
    private Button refreshButton;
    private Button renameConfirmButton;
    private Button renameCancelButton;
    private Button deleteConfirmButton;
    private Button deleteCancelButton;
    private int deleteIndex = -1;
    private boolean renameDialog;
    private boolean deleteDialog;

    /**
     * The two size fields are set to 370 by 220, which every hard-coded offset in the layout below
     * assumes.
     */
    public VillagerTradingHallScreen(VillagerTradingHallMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 370;
        this.f_97727_ = 220;
    }

    /**
     * Rebuilds every widget relative to f_97735_ and f_97736_, so each field is reassigned on each
     * call. It ends by closing both dialogs, which hides the dialog widgets and clears any earlier
     * rename or delete target.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Fixed action ids: 300 and 301 are the two sorts, 302 is refresh and 303 is submit;
        // offers use 200+, villagers 100+ and deletes 400+.
        m_142416_(Button.m_253074_(Component.m_237115_("button.simple_sr.submit"), b -> click(303)).m_252987_(f_97735_ + 46, f_97736_ + 18, 45, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("button.simple_sr.sort_number"), b -> click(300)).m_252987_(f_97735_ + 8, f_97736_ + 42, 38, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("button.simple_sr.sort_profession"), b -> click(301)).m_252987_(f_97735_ + 49, f_97736_ + 42, 38, 18).m_253136_());

        refreshButton = m_142416_(Button.m_253074_(Component.m_237115_("button.simple_sr.refresh"), b -> click(302)).m_252987_(f_97735_ + 278, f_97736_ + 16, 84, 18).m_253136_());
        for (int i = 0; i < offerButtons.length; i++) {
            int index = i;
            // The offer is selected on the client first and then sent as id 200 + index, so offer
            // 4 sends 204.
            offerButtons[i] = m_142416_(Button.m_253074_(Component.m_237119_(), b -> { f_97732_.selectOffer(index); click(200 + index); }).m_252987_(f_97735_ + 104, f_97736_ + 18 + i * 28, 78, 25).m_253136_());
        }
        for (int i = 0; i < deleteButtons.length; i++) {
            int index = i;
            // The villager index is computed when the button is pressed, not when it is built, so
            // scrolling moves which villager a row's button deletes.
            deleteButtons[i] = m_142416_(Button.m_253074_(Component.m_237113_("×"), b -> openDeleteDialog(villagerScroll + index)).m_252987_(f_97735_ + 70, f_97736_ + 64 + i * 28, 18, 20).m_253136_());
        }
        renameBox = new EditBox(this.f_96547_, f_97735_ + 115, f_97736_ + 86, 140, 18, Component.m_237119_());
        renameBox.m_94199_(10);
        renameBox.f_93624_ = false;
        m_142416_(renameBox);
        renameConfirmButton = m_142416_(Button.m_253074_(Component.m_237113_("确认改名"), b -> commitRename()).m_252987_(f_97735_ + 115, f_97736_ + 108, 68, 18).m_253136_());
        renameCancelButton = m_142416_(Button.m_253074_(Component.m_237113_("取消"), b -> closeRenameDialog()).m_252987_(f_97735_ + 187, f_97736_ + 108, 68, 18).m_253136_());
        deleteConfirmButton = m_142416_(Button.m_253074_(Component.m_237113_("是"), b -> confirmDelete()).m_252987_(f_97735_ + 145, f_97736_ + 108, 50, 18).m_253136_());
        deleteCancelButton = m_142416_(Button.m_253074_(Component.m_237113_("否"), b -> closeDeleteDialog()).m_252987_(f_97735_ + 200, f_97736_ + 108, 50, 18).m_253136_());
        // The dialog widgets are registered above so the base screen delivers their clicks; these
        // calls then hide them until a dialog opens.
        closeRenameDialog();
        closeDeleteDialog();
    }

    /**
     * Sends the id with this menu's container id when both the client and its game-mode object
     * exist; otherwise the action is dropped.
     */
    private void click(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
    }

    /**
     * The list and dialog are drawn after the base pass so they sit on top of the slots and
     * widgets, and the item tooltip comes last so nothing covers it.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        renderVillagerListOnTop(g, mouseX, mouseY, partialTick);
        renderOfferTooltip(g, mouseX, mouseY);
        renderDialog(g, mouseX, mouseY, partialTick);
        // 最后绘制物品 tooltip。
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Relative coordinates are used here: the background fill is 370×220 at the screen origin,
        // and the panels and slot frames are laid out inside it.
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);

        panel(g, f_97735_ + 4, f_97736_ + 4, 92, 212);   // 村民列表
        panel(g, f_97735_ + 100, f_97736_ + 4, 84, 212); // 交易选择
        panel(g, f_97735_ + 188, f_97736_ + 4, 174, 212);// 背包与执行输入栏
        slots(g, f_97735_ + 8, f_97736_ + 18, 2, 1);
        slots(g, f_97735_ + 218, f_97736_ + 50, 2, 1);
        slots(g, f_97735_ + 304, f_97736_ + 50, 1, 1);
        slots(g, f_97735_ + 190, f_97736_ + 120, 9, 3);  // 背包
        slots(g, f_97735_ + 190, f_97736_ + 178, 9, 1);  // 热栏
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        g.m_280614_(this.f_96547_, Component.m_237113_("交易选择栏"), 104, 6, 0x404040, false);
        g.m_280614_(this.f_96547_, Component.m_237113_("交易执行栏"), 192, 6, 0x404040, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 190, 109, 0x404040, false);

        // 刷新按钮只在选中村民经验为 0 时可用；进度条显示当前等级内的经验。
        var selected = f_97732_.getSelectedVillagerRecord();
        refreshButton.f_93623_ = selected != null && selected.xp == 0;
        if (selected != null) {
            // Worked example of the bar: level 3 with 100 xp gives previous 70 and next 150, so
            // span is 80 and filled is 30 × 68 / 80 = 25 pixels. At level 5 both bounds are 250,
            // so span is clamped to 1 and any xp above 250 fills all 68 pixels.
            int totalNext = nextLevelXp(selected.level);
            int previous = previousLevelXp(selected.level);
            int current = selected.xp;
            int span = Math.max(1, totalNext - previous);
            int filled = Math.min(68, Math.max(0, current - previous) * 68 / span);
            g.m_280614_(this.f_96547_, Component.m_237113_(levelName(selected.level) + "  " + current + "/" + totalNext), 192, 27, 0x404040, false);
            g.m_280509_(192, 39, 192 + 68, 39 + 4, 0xFF373737);
            g.m_280509_(192, 39, 192 + filled, 39 + 4, 0xFF55AA55);
        }

        var offers = f_97732_.getSelectedOffers();
        for (int i = 0; i < offerButtons.length; i++) {
            // Buttons are shown only for offers that exist, and all are hidden while a dialog is
            // open so the dialog cannot be clicked through.
            offerButtons[i].f_93624_ = i < offers.size() && !renameDialog && !deleteDialog;
            if (i < offers.size()) {
                var offer = offers.get(i);
                int y = 23 + i * 28;
                renderStack(g, offer.m_45358_(), 108, y);
                // The second cost is drawn only when it is non-empty; the first cost and the
                // result are always drawn.
                if (!offer.m_45364_().m_41619_()) renderStack(g, offer.m_45364_(), 126, y);
                renderStack(g, offer.m_45368_(), 154, y);
                // Translucent highlight behind the selected offer's button area.
                if (i == f_97732_.getSelectedOffer()) g.m_280509_(103, y - 4, 181, y + 23, 0x6699AAFF);
            }
        }

        // Rows with no villager behind them, such as rows 3 and 4 when 3 villagers remain below
        // the scroll, have their delete buttons hidden here; renderVillagerListOnTop shows the
        // rows it actually draws.
        int visibleVillagers = Math.min(deleteButtons.length, Math.max(0, f_97732_.getDisplayedVillagers().size() - villagerScroll));
        for (int i = visibleVillagers; i < deleteButtons.length; i++) deleteButtons[i].f_93624_ = false;
    }

    private void renderVillagerListOnTop(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The pose is shifted by the screen origin and raised to z 300, so the coordinates below
        // are relative, and the push is matched by the pop at the end.
        int first = villagerScroll;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 300.0F);
        // 在抬高的渲染层上绘制村民列表、选中高亮和删除按钮位置。
        for (int row = 0; row < 5; row++) {
            int index = first + row;
            // Stops at the end of the list, so fewer than five rows are drawn when few villagers
            // remain.
            if (index >= f_97732_.getDisplayedVillagers().size()) break;
            int y = 68 + row * 28;
            var villager = f_97732_.getDisplayedVillagers().get(index);
            deleteButtons[row].f_93624_ = true;
            // The position is reset each frame to match the row drawn here, which is also the area
            // the mouse handler tests.
            deleteButtons[row].m_264152_(f_97735_ + 70, f_97736_ + 64 + row * 28);
            if (index == f_97732_.getSelectedVillager()) g.m_280509_(8, y - 2, 68, y + 25, 0xFFA0A0FF);
            g.m_280480_(icon(villager.profession), 10, y + 4);
            g.m_280056_(this.f_96547_, villager.name, 30, y + 4, 0x202020, false);
            g.m_280056_(this.f_96547_, villager.profession.f_35600_(), 30, y + 15, 0x404040, false);
        }
        g.m_280168_().m_85849_();
    }

    /**
     * Cumulative xp at the start of each level; level 1 and unknown levels start at 0.
     */
    private int previousLevelXp(int level) { return switch (level) { case 2 -> 10; case 3 -> 70; case 4 -> 150; case 5 -> 250; default -> 0; }; }
    /**
     * Cumulative xp needed for the next level; level 5 and unknown levels use 250, so the bar
     * treats 250 as the top.
     */
    private int nextLevelXp(int level) { return switch (level) { case 1 -> 10; case 2 -> 70; case 3 -> 150; case 4 -> 250; default -> 250; }; }
    private String levelName(int level) { return switch (level) { case 1 -> "新手"; case 2 -> "学徒"; case 3 -> "老手"; case 4 -> "专家"; case 5 -> "大师"; default -> "新手"; }; }

    private void renderStack(GuiGraphics g, ItemStack stack, int x, int y) {
        g.m_280480_(stack, x, y);
        g.m_280370_(this.f_96547_, stack, x, y);
    }

    /**
     * Uses the same offsets as the offer drawing, plus the screen origin. Only the first stack
     * under the mouse gets a tooltip, and the return stops the search, so at most one is drawn per
     * frame.
     */
    private void renderOfferTooltip(GuiGraphics g, int mouseX, int mouseY) {
        var offers = f_97732_.getSelectedOffers();
        for (int i = 0; i < Math.min(offers.size(), 6); i++) {
            int y = f_97736_ + 23 + i * 28;
            // 两个购买物品和交易结果都支持悬停提示。
            ItemStack[] stacks = { offers.get(i).m_45358_(), offers.get(i).m_45364_(), offers.get(i).m_45368_() };
            int[] xs = { f_97735_ + 108, f_97735_ + 126, f_97735_ + 154 };
            // Each item area is a 16×16 half-open box, and empty stacks never get a tooltip.
            for (int j = 0; j < stacks.length; j++) if (!stacks[j].m_41619_() && mouseX >= xs[j] && mouseX < xs[j] + 16 && mouseY >= y && mouseY < y + 16) {
                g.m_280153_(this.f_96547_, stacks[j], mouseX, mouseY);
                return;
            }
        }
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // While a dialog is open, the list hit tests are skipped and the click goes straight to
        // the base handler, which reaches the registered dialog widgets.
        if (renameDialog || deleteDialog) return super.m_6375_(x, y, button);
        // Delete column: x from 70 to 90 and y from 64 to 204, which is five rows of 28 pixels.
        // For example, y offset 100 gives row (100 − 64) / 28 = 1. A click here is consumed even
        // when that row is empty.
        if (x >= f_97735_ + 70 && x < f_97735_ + 90 && y >= f_97736_ + 64 && y < f_97736_ + 204) {
            int row = (int) ((y - f_97736_ - 64) / 28);
            int index = villagerScroll + row;
            if (row < 5 && index < f_97732_.getDisplayedVillagers().size()) openDeleteDialog(index);
            return true;
        }
        if (x >= f_97735_ + 8 && x < f_97735_ + 70 && y >= f_97736_ + 64 && y < f_97736_ + 204) {
            int row = (int) ((y - f_97736_ - 64) / 28);
            int index = villagerScroll + row;
            if (row < 5 && index < f_97732_.getDisplayedVillagers().size()) {
                f_97732_.selectVillager(index); click(100 + index);
                // A second row click within 400 ms of the previous one opens rename for the row
                // just clicked, even if the first click was on another row.
                if (System.currentTimeMillis() - lastClick < 400L) openRenameDialog(index);
                lastClick = System.currentTimeMillis(); return true;
            }
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        if (x >= f_97735_ + 8 && x < f_97735_ + 92 && y >= f_97736_ + 64 && y < f_97736_ + 212) {
            // A positive delta moves the list up by one row. The result is clamped so the last
            // five villagers stay visible: with 8 villagers, the scroll stays between 0 and 3, and
            // it stays at 0 when there are 5 or fewer.
            villagerScroll = Math.max(0, Math.min(Math.max(0, f_97732_.getDisplayedVillagers().size() - 5), villagerScroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(x, y, delta);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // While renaming, key 257 commits, and every other key except 256 is consumed by the box.
        // Key 256 reaches the base handler.
        if (renameDialog && key == 257) { commitRename(); return true; }
        // 改名时按键只交给输入框，背包键不会关闭界面。
        if (renameDialog && key != 256) { renameBox.m_7933_(key, scan, mods); return true; }
        return super.m_7933_(key, scan, mods);
    }

    private boolean insideRenameBox(double x, double y) {
        // True only when the box's f_93624_ flag is set and the point lies inside its bounds, with
        // the right and bottom edges excluded.
        return renameBox.f_93624_
                && x >= renameBox.m_252754_() && x < renameBox.m_252754_() + renameBox.m_5711_()
                && y >= renameBox.m_252907_() && y < renameBox.m_252907_() + renameBox.m_93694_();
    }

    private void commitRename() {
        // Ignored unless the rename dialog is open, so a stray press of the confirm button does
        // nothing.
        if (!renameDialog) return;
        if (renameIndex >= 0 && renameIndex < f_97732_.getDisplayedVillagers().size()) {
            String value = renameBox.m_94155_();
            // The full text goes to the server, and the local record is updated right away, cut to
            // at most 10 characters. An index that is out of range sends nothing but still closes
            // the dialog.
            Network.rename(renameIndex, value);
            f_97732_.getDisplayedVillagers().get(renameIndex).name = value.substring(0, Math.min(10, value.length()));
        }
        closeRenameDialog();
    }

    private void openRenameDialog(int index) {
        // The rename and delete dialogs exclude each other, so opening one always closes the other
        // first.
        closeDeleteDialog();
        renameIndex = index;
        renameDialog = true;
        // Pre-fills the box with the current name; this relies on index being valid, which both
        // callers check.
        renameBox.m_94144_(f_97732_.getDisplayedVillagers().get(index).name);
        renameBox.f_93624_ = true;
        // 主动给输入框焦点，以便直接输入。
        m_7522_(renameBox);
        renameConfirmButton.f_93624_ = true;
        renameCancelButton.f_93624_ = true;
    }

    private void closeRenameDialog() {
        renameDialog = false;
        renameIndex = -1;
        // The null checks mean widgets not yet created are skipped.
        if (renameBox != null) {
            renameBox.f_93624_ = false;
            renameBox.m_93692_(false);
        }
        if (renameConfirmButton != null) renameConfirmButton.f_93624_ = false;
        if (renameCancelButton != null) renameCancelButton.f_93624_ = false;
    }

    private void openDeleteDialog(int index) {
        closeRenameDialog();
        deleteIndex = index;
        deleteDialog = true;
        deleteConfirmButton.f_93624_ = true;
        deleteCancelButton.f_93624_ = true;
    }

    private void closeDeleteDialog() {
        deleteDialog = false;
        deleteIndex = -1;
        if (deleteConfirmButton != null) deleteConfirmButton.f_93624_ = false;
        if (deleteCancelButton != null) deleteCancelButton.f_93624_ = false;
    }

    private void confirmDelete() {
        // The server receives 400 + index; for example, the villager at index 7 sends 407. Without
        // a target, only the dialog closes.
        if (deleteIndex >= 0) click(400 + deleteIndex);
        closeDeleteDialog();
    }

    private void renderDialog(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!renameDialog && !deleteDialog) return;
        // 抬高渲染层，让弹窗盖在界面其他内容之上。
        g.m_280168_().m_85836_();
        // z 400 places the dialog above the villager list, which is drawn at z 300. Absolute
        // coordinates are used here because the pose is not shifted by the screen origin.
        g.m_280168_().m_252880_(0, 0, 400.0F);
        g.m_280509_(f_97735_ + 96, f_97736_ + 58, f_97735_ + 274, f_97736_ + 134, 0xFF303030);
        g.m_280509_(f_97735_ + 98, f_97736_ + 60, f_97735_ + 272, f_97736_ + 132, 0xFFC6C6C6);
        if (renameDialog) {
            g.m_280614_(this.f_96547_, Component.m_237113_("修改村民名称"), f_97735_ + 115, f_97736_ + 68, 0x202020, false);
            renameBox.m_88315_(g, mouseX, mouseY, partialTick);
            renameConfirmButton.m_88315_(g, mouseX, mouseY, partialTick);
            renameCancelButton.m_88315_(g, mouseX, mouseY, partialTick);
        } else if (deleteIndex >= 0 && deleteIndex < f_97732_.getDisplayedVillagers().size()) {
            String name = f_97732_.getDisplayedVillagers().get(deleteIndex).name;
            g.m_280614_(this.f_96547_, Component.m_237113_("确定删除村民" + name + "吗"), f_97735_ + 105, f_97736_ + 76, 0x202020, false);
            deleteConfirmButton.m_88315_(g, mouseX, mouseY, partialTick);
            deleteCancelButton.m_88315_(g, mouseX, mouseY, partialTick);
        }
        g.m_280168_().m_85849_();
    }

    private void panel(GuiGraphics g, int x, int y, int w, int h) {
        // Grey fill with a one-pixel light edge along the top and left.
        g.m_280509_(x, y, x + w, y + h, 0xFF8B8B8B);
        g.m_280509_(x, y, x + w - 1, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + h - 1, 0xFFFFFFFF);
    }

    private void slots(GuiGraphics g, int x, int y, int columns, int rows) {
        for (int yy = 0; yy < rows; yy++) for (int xx = 0; xx < columns; xx++) {
            // Slots sit on an 18-pixel grid: each is a 16×16 grey square inside a one-pixel dark
            // border.
            int sx = x + xx * 18, sy = y + yy * 18;
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
            g.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
        }
    }

    private ItemStack icon(VillagerProfession profession) {
        // Twelve professions are compared by identity, each mapped to its own item for the list
        // icon; any other profession gets the fallback stack at the end.
        if (profession == VillagerProfession.f_35590_) return new ItemStack(Items.f_42726_); if (profession == VillagerProfession.f_35594_) return new ItemStack(Items.f_42774_); if (profession == VillagerProfession.f_35586_) return new ItemStack(Items.f_42770_);
        if (profession == VillagerProfession.f_35587_) return new ItemStack(Items.f_42769_); if (profession == VillagerProfession.f_35589_) return new ItemStack(Items.f_42543_); if (profession == VillagerProfession.f_35591_) return new ItemStack(Items.f_42768_);
        if (profession == VillagerProfession.f_35592_) return new ItemStack(Items.f_42772_); if (profession == VillagerProfession.f_35588_) return new ItemStack(Items.f_42771_); if (profession == VillagerProfession.f_35593_) return new ItemStack(Items.f_42544_);
        if (profession == VillagerProfession.f_35595_) return new ItemStack(Items.f_42776_); if (profession == VillagerProfession.f_35598_) return new ItemStack(Items.f_42775_); if (profession == VillagerProfession.f_35599_) return new ItemStack(Items.f_42773_);
        return new ItemStack(Items.f_42601_);
    }
}
