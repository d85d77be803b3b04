// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private AbstractContainerMenu remote;
    private final java.util.Map<Integer, Integer> sentData = new java.util.HashMap<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /**
     * Empty here, while the game's slotsChanged calls broadcastChanges.
     */
    public void m_6199_(Container container) {
    }

    /**
     * Empty here, while the game's removed returns or drops a stack still carried when the menu
     * closes.
     */
    public void m_6877_(Player player) {
    }

    // clearContainer: gives each stack of the container back to the player (dropped where the inventory is full).
    protected void m_150411_(Player player, Container container) {
        // Always hands the stacks back, while the game drops them when the player is dead or
        // disconnected and places nothing on the client.
        for (int i = 0; i < container.m_6643_(); i++) {
            player.m_150109_().m_150079_(container.m_8016_(i));
        }
    }

    // Host-internal: the paired client menu that broadcastChanges keeps in sync.
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
        sentData.clear();
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setData(int index, int value) {
        dataSlots.get(index).m_6422_(value);
    }

    // Pushes slot contents, data values and the carried stack that differ to the paired client menu.
    public void m_38946_() {
        AbstractContainerMenu client = remote;
        if (client == null) {
            return;
        }
        for (int i = 0; i < Math.min(f_38839_.size(), client.f_38839_.size()); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            Slot target = client.f_38839_.get(i);
            if (!same(stack, target.m_7993_())) {
                target.m_5852_(stack.m_41777_());
            }
        }
        for (int i = 0; i < Math.min(dataSlots.size(), client.dataSlots.size()); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (!Integer.valueOf(value).equals(sentData.put(i, value))) {
                // The game's data packet carries a short
                client.setData(i, (short) value);
            }
        }
        if (!same(carried, client.carried)) {
            client.carried = carried.m_41777_();
        }
    }

    private static boolean same(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.m_41613_() == b.m_41613_() && ItemStack.m_150942_(a, b);
    }

    static ItemStack split(ItemStack stack, int count) {
        ItemStack part = stack.m_41777_();
        part.m_41764_(count);
        stack.m_41774_(count);
        return part;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41741_() > 1) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack existing = slot.m_7993_();
                if (!existing.m_41619_() && ItemStack.m_150942_(stack, existing)) {
                    int total = existing.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        existing.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (existing.m_41613_() < max) {
                        stack.m_41774_(max - existing.m_41613_());
                        existing.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(split(stack, Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    // Host-internal: a click on a slot (PICKUP: button 0 all / 1 half; QUICK_MOVE: shift-click).
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Out-of-range ids do nothing here, while in the game a click at -999, outside the window,
        // throws the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            for (int guard = 0; guard < 1000 && !moved.m_41619_() && !slot.m_7993_().m_41619_()
                    && slot.m_7993_().m_41720_() == moved.m_41720_(); guard++) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        // Every click type other than QUICK_MOVE is handled like PICKUP, while the game has
        // separate branches for SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_()) {
                carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int n = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                ItemStack taken = slot.remove(n);
                if (!taken.m_41619_()) {
                    carried = taken;
                    slot.m_142406_(player, taken);
                }
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int n = Math.min(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_());
                if (n > 0) {
                    ItemStack taken = slot.remove(n);
                    carried.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                }
            }
        }
        if (carried.m_41619_()) {
            carried = ItemStack.f_41583_;
        }
        slot.m_6654_();
    }
}
