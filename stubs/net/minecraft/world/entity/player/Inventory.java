// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

// 36 main slots (0-8 the hotbar), then 4 armour slots (36-39) and the offhand (40), as in MC.
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    // selected hotbar slot
    public int f_35977_;
    public final Player f_35978_;
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    // Host-internal (getSelected): the main hand stack.
    public ItemStack getSelected() {
        return f_35974_.get(f_35977_);
    }

    private NonNullList<ItemStack> compartment(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return list;
            }
            slot -= list.size();
        }
        return null;
    }

    private int offset(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return slot;
            }
            slot -= list.size();
        }
        return slot;
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.f_41583_ : list.get(offset(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null || list.get(offset(slot)).m_41619_()) {
            return ItemStack.f_41583_;
        }
        return list.get(offset(slot)).m_41620_(amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = list.get(offset(slot));
        list.set(offset(slot), ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list != null) {
            list.set(offset(slot), stack);
        }
    }

    // placeItemBackInInventory: onto stacks of the same item, then into empty main slots; the rest drops at the player.
    public void m_150079_(ItemStack stack) {
        // MC instead repeatedly picks the selected slot, then the offhand, then a main slot with
        // room for the item, before any free slot. The rest is dropped through the player's own
        // drop, with a throw.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack existing = f_35974_.get(i);
                if (pass == 1 && existing.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(stack.m_41613_()));
                } else if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int moved = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    existing.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        if (!stack.m_41619_()) {
            Vec3 at = f_35978_.m_20182_();
            f_35978_.m_9236_().m_7967_(new ItemEntity(f_35978_.m_9236_(), at.f_82479_, at.f_82480_, at.f_82481_, stack));
        }
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // MC accepts any player who is not removed and is within 8 blocks of the owner. This stub
        // accepts only the owner.
        return player == f_35978_;
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                list.set(i, ItemStack.f_41583_);
            }
        }
    }
}
