// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

// Items or an item tag; as in vanilla, test compares items only (not NBT).
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), null);

    private final List<ItemStack> stacks;
    private final TagKey<Item> tag;
    private ItemStack[] itemStacks;

    protected Ingredient(List<ItemStack> stacks, TagKey<Item> tag) {
        this.stacks = stacks;
        this.tag = tag;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43921_(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        return m_43921_(Arrays.stream(stacks));
    }

    public static Ingredient m_43921_(Stream<ItemStack> stacks) {
        List<ItemStack> list = stacks.filter(stack -> !stack.m_41619_()).toList();
        return list.isEmpty() ? f_43901_ : new Ingredient(list, null);
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    public ItemStack[] m_43908_() {
        if (itemStacks == null) {
            List<ItemStack> out = new ArrayList<>(stacks);
            // An empty tag yields no items here, so the ingredient matches no stack; Forge instead
            // lists a single barrier stack named after the empty tag.
            if (tag != null) {
                for (ResourceLocation id : tag.ids()) {
                    Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                    if (item != null && item != Items.AIR) {
                        out.add(new ItemStack(item));
                    }
                }
            }
            itemStacks = out.toArray(new ItemStack[0]);
        }
        return itemStacks;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack candidate : m_43908_()) {
            if (candidate.m_150930_(stack.m_41720_())) {
                return true;
            }
        }
        return false;
    }

    public boolean m_43947_() {
        return stacks.isEmpty() && tag == null;
    }
}
