/*
 * Holds the input inventory of a crafting table whose accepted items depend on a selected index
 * into Config.survivalRedstoneRecipes. A 54-slot Forge ItemStackHandler stores the inputs and
 * calls back into canPlaceInInputSlot and getInputSlotStackLimit. As a result, slot i accepts only
 * items matching the selected recipe's i-th ingredient, up to that ingredient's count capped by a
 * config maximum. The handler is offered as an item-handler capability from onLoad until
 * invalidateCaps. Its contents, with each stack's full count, and the selected index are written
 * to and read from NBT.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.Config;
import com.galrerio.simple_sr.menu.SurvivalRedstoneCraftingTableMenu;
import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SurvivalRedstoneCraftingTableBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOTS = 54;

    private final ItemStackHandler itemHandler = new ItemStackHandler(INPUT_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            // Every change through the handler marks the block entity changed so it is saved.
            m_6596_();
        }

        @Override
        public int getSlotLimit(int slot) {
            // The upper bound for every slot comes from config rather than from the item.
            return Config.MAX_MACHINE_INPUT_STACK_SIZE;
        }

        @Override
        protected int getStackLimit(int slot, @NotNull ItemStack stack) {
            // Replaces Forge's default limit, which also caps at the item's own max stack size, so
            // a slot can exceed that size up to the ingredient count.
            return getInputSlotStackLimit(slot, stack);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return canPlaceInInputSlot(slot, stack);
        }

        // A saved stack keeps its count in a byte; an input slot holds up to 16384, so the whole count goes beside it
        @Override
        public CompoundTag serializeNBT() {
            CompoundTag nbt = super.serializeNBT();
            ListTag list = nbt.m_128437_("Items", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag itemTag = list.m_128728_(i);
                // The live stack is looked up through the saved "Slot" index, so each entry
                // records the true count of the slot it describes.
                itemTag.m_128405_("FullCount", stacks.get(itemTag.m_128451_("Slot")).m_41613_());
            }
            return nbt;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // The base read leaves the truncated count; the loop then overwrites it from
            // "FullCount", and entries without that key keep what the base read produced.
            super.deserializeNBT(nbt);
            ListTag list = nbt.m_128437_("Items", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag itemTag = list.m_128728_(i);
                if (itemTag.m_128441_("FullCount")) {
                    stacks.get(itemTag.m_128451_("Slot")).m_41764_(itemTag.m_128451_("FullCount"));
                }
            }
        }
    };

    /**
     * Empty until onLoad, so capability requests made before loading get nothing.
     */
    private LazyOptional<ItemStackHandler> lazyItemHandler = LazyOptional.empty();
    /**
     * Raw index into Config.survivalRedstoneRecipes; it is not range-checked when set, and an
     * out-of-range value means no recipe is selected.
     */
    private int selectedRecipe;

    public SurvivalRedstoneCraftingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SURVIVAL_REDSTONE_CRAFTING_TABLE_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.survival_redstone_crafting_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new SurvivalRedstoneCraftingTableMenu(containerId, inventory, this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The optional only wraps the handler, so each capability request sees the live contents.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of the capability to drop their reference once the block
        // entity goes away.
        lazyItemHandler.invalidate();
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Answers for every side, including null.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    /**
     * Direct access that works whether or not the capability is currently valid.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public boolean canPlaceInInputSlot(int slot, ItemStack stack) {
        SurvivalRedstoneRecipe recipe = getSelectedRecipeDefinition();
        // A slot maps to the ingredient with the same index. With a three-ingredient recipe only
        // slots 0–2 accept anything, and no slot accepts items while no recipe is selected.
        if (recipe == null || stack.m_41619_() || slot < 0 || slot >= recipe.ingredients().size()) {
            return false;
        }

        SurvivalRedstoneRecipe.IngredientCount ingredient = recipe.ingredients().get(slot);
        ItemStack current = itemHandler.getStackInSlot(slot);
        // The strict less-than rejects a slot that is already at its limit.
        return ingredient.matches(stack)
            && (current.m_41619_() || ItemStack.m_150942_(current, stack))
            && current.m_41613_() < getInputSlotStackLimit(slot, stack);
    }

    public int getInputSlotStackLimit(int slot, ItemStack stack) {
        SurvivalRedstoneRecipe recipe = getSelectedRecipeDefinition();
        if (recipe == null || stack.m_41619_() || slot < 0 || slot >= recipe.ingredients().size()) {
            return 0;
        }

        SurvivalRedstoneRecipe.IngredientCount ingredient = recipe.ingredients().get(slot);
        if (!ingredient.matches(stack)) {
            return 0;
        }

        ItemStack current = itemHandler.getStackInSlot(slot);
        if (!current.m_41619_() && !ItemStack.m_150942_(current, stack)) {
            return 0;
        }
        // Returning 0 for every mismatch means the handler accepts none of that stack. Example: an
        // ingredient count of 200 with a config maximum of 16384 gives 200; a negative count is
        // clamped to 0.
        return Math.max(0, Math.min(Config.MAX_MACHINE_INPUT_STACK_SIZE, ingredient.count()));
    }

    public int getSelectedRecipe() {
        return selectedRecipe;
    }

    public void setSelectedRecipe(int selectedRecipe) {
        // Only the index changes; inputs already placed under the old recipe stay where they are.
        this.selectedRecipe = selectedRecipe;
        m_6596_();
    }

    private SurvivalRedstoneRecipe getSelectedRecipeDefinition() {
        // Returns null for a negative index or one past the configured list.
        if (selectedRecipe < 0 || selectedRecipe >= Config.survivalRedstoneRecipes.size()) {
            return null;
        }
        return Config.survivalRedstoneRecipes.get(selectedRecipe);
    }

    public boolean inputsEmpty() {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            if (!itemHandler.getStackInSlot(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    public void clearInputs() {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            // Each setStackInSlot fires onContentsChanged, and the call below marks the block once
            // more after the loop.
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                // Each non-empty slot is spilled at the block's integer coordinates, and counts
                // above an item's normal stack size are spilled in full.
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Goes through the handler's serializeNBT, so the "FullCount" entries are included.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("selected_recipe", selectedRecipe);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        // A save without this key reads 0, which selects the first configured recipe.
        selectedRecipe = tag.m_128451_("selected_recipe");
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SurvivalRedstoneCraftingTableBlockEntity blockEntity) {
    }
}
