/*
 * Block item for the villager trading hall that reads the saved block-entity data a stack carries.
 * One shared check, hasSavedData, looks for a BlockEntityTag compound and decides both
 * slot-interaction overrides. The tooltip reads the Villagers list from that same compound to name
 * up to two villagers and count the rest.
 */
package com.galrerio.simple_sr.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class VillagerTradingHallBlockItem extends BlockItem {
    public VillagerTradingHallBlockItem(Block block, Item.Properties properties) {
        // The stack size is forced to 64 on whatever properties the caller passes in.
        super(block, properties.m_41487_(64));
    }

    /**
     * True only when the stack has a tag and that tag holds BlockEntityTag as a compound; a stack
     * with no tag, or with BlockEntityTag of another type, counts as having no data.
     */
    private static boolean hasSavedData(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_("BlockEntityTag", Tag.TAG_COMPOUND);
    }

    @Override
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) {
        // The result depends only on the stack's saved data; slot, action and player are ignored.
        return hasSavedData(stack);
    }

    @Override
    public boolean m_142305_(ItemStack stack, ItemStack otherStack, Slot slot, ClickAction action,
            Player player, SlotAccess access) {
        // Either the held stack or the stack it meets having saved data is enough to return true.
        return hasSavedData(stack) || hasSavedData(otherStack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("BlockEntityTag", Tag.TAG_COMPOUND)) {
            return;
        }

        CompoundTag blockEntityTag = tag.m_128469_("BlockEntityTag");
        // With no Villagers list the loop and the overflow line are both skipped, so only the base
        // tooltip shows.
        ListTag villagers = blockEntityTag.m_128437_("Villagers", Tag.TAG_COMPOUND);
        int shown = Math.min(2, villagers.size());
        for (int i = 0; i < shown; i++) {
            CompoundTag villager = villagers.m_128728_(i);
            String name = villager.m_128461_("Name");
            String profession = villager.m_128461_("Profession");
            // Namespaced IDs are cut after the first colon, e.g. minecraft:librarian shows as
            // librarian; a value without a colon is shown unchanged.
            int separator = profession.indexOf(':');
            if (separator >= 0) {
                profession = profession.substring(separator + 1);
            }
            tooltip.add(Component.m_237113_(name + " - " + profession));
        }
        // With five villagers, two are listed and the last line reads +3 more villagers.
        if (villagers.size() > shown) {
            tooltip.add(Component.m_237113_("+" + (villagers.size() - shown) + " more villagers"));
        }
    }
}
