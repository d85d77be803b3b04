/*
 * Backs the survival redstone crafting table screen: a 6 by 9 input grid stored in the block
 * entity's item handler, one computed result slot, and the player inventory. The selected recipe
 * index and the player's survival redstone level travel to the client through two data slots.
 * Choosing a recipe arrives as a button id and is allowed only while the grid is empty. Whenever
 * slots change or changes are broadcast, updateOutput shows the recipe result if the grid holds
 * enough of every ingredient. Taking the result clears the whole grid.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.Config;
import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SurvivalRedstoneCraftingTableBlockEntity;
import com.galrerio.simple_sr.level.SurvivalRedstoneLevel;
import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

public class SurvivalRedstoneCraftingTableMenu extends AbstractContainerMenu {
    /**
     * Six rows of nine input slots, 54 in all; menu slot indices 0 to 53 map one to one onto the
     * block entity's item handler slots.
     */
    public static final int INPUT_SLOT_COUNT = 9 * 6;
    /**
     * The result slot sits right after the inputs at index 54 and the player inventory starts at
     * 55, and the stack-moving ranges below use these bounds.
     */
    public static final int OUTPUT_SLOT = INPUT_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_START = OUTPUT_SLOT + 1;

    private final SurvivalRedstoneCraftingTableBlockEntity blockEntity;
    private final Level level;
    /**
     * Holds only the computed result; updateOutput refills it from the selected recipe and inputs,
     * and it is not part of the block entity's storage.
     */
    private final SimpleContainer outputContainer = new SimpleContainer(1);
    private final ContainerData data;
    /**
     * On the server this is read from the server player's stored level; the client starts at 1 and
     * receives the real value through data slot 1.
     */
    private int playerSurvivalRedstoneLevel;

    public SurvivalRedstoneCraftingTableMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory, getBlockEntity(inventory, extraData));
    }

    public SurvivalRedstoneCraftingTableMenu(
            int containerId,
            Inventory inventory,
            SurvivalRedstoneCraftingTableBlockEntity blockEntity
    ) {
        super(ModMenuTypes.SURVIVAL_REDSTONE_CRAFTING_TABLE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.level = inventory.f_35978_.m_9236_();
        this.playerSurvivalRedstoneLevel = inventory.f_35978_ instanceof ServerPlayer serverPlayer
                ? SurvivalRedstoneLevel.get(serverPlayer)
                : 1;
        // Index 0 mirrors the block entity's selected recipe and index 1 the player's level; both
        // are registered as data slots below so the server pushes them to the client.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> blockEntity.getSelectedRecipe();
                    case 1 -> playerSurvivalRedstoneLevel;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                // Writing the recipe index goes straight into the block entity and recomputes the
                // result, both when the server stores a button choice and when the client receives
                // the synced value.
                if (index == 0) {
                    blockEntity.setSelectedRecipe(value);
                    updateOutput();
                } else if (index == 1) {
                    playerSurvivalRedstoneLevel = value;
                }
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
        m_38895_(DataSlot.m_39403_(data, 0));
        m_38895_(DataSlot.m_39403_(data, 1));

        ItemStackHandler itemHandler = blockEntity.getItemHandler();
        // Row-major grid with handler index column + row * 9, so row 2 column 3 is slot 21, drawn
        // at x 144, y 54.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new SurvivalRedstoneInputSlot(
                        this,
                        itemHandler,
                        column + row * 9,
                        90 + column * 18,
                        18 + row * 18
                ));
            }
        }
        m_38897_(new SurvivalRedstoneResultSlot(this, outputContainer, 0, 281, 63));

        // Player main inventory indices 9 to 35 become menu slots 55 to 81, then hotbar indices 0
        // to 8 become menu slots 82 to 90.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 90 + column * 18, 140 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 90 + column * 18, 198));
        }

        // Fills the result slot once so an already complete grid shows its output as soon as the
        // menu opens.
        updateOutput();
    }

    private static SurvivalRedstoneCraftingTableBlockEntity getBlockEntity(Inventory inventory, FriendlyByteBuf extraData) {
        // Reads the block position written into the open packet and looks up the block entity in
        // the player's level; anything else at that position aborts opening the menu.
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_());
        if (blockEntity instanceof SurvivalRedstoneCraftingTableBlockEntity table) {
            return table;
        }
        throw new IllegalStateException("Survival Redstone Crafting Table block entity is missing");
    }

    public List<SurvivalRedstoneRecipe> recipes() {
        return Config.survivalRedstoneRecipes;
    }

    public SurvivalRedstoneRecipe getSelectedRecipe() {
        List<SurvivalRedstoneRecipe> recipes = recipes();
        int selected = data.m_6413_(0);
        // Out-of-range indices, such as -1 or an index past a shortened recipe list, count as no
        // selection.
        return selected >= 0 && selected < recipes.size() ? recipes.get(selected) : null;
    }

    public int getSelectedRecipeIndex() {
        return data.m_6413_(0);
    }

    public int getPlayerSurvivalRedstoneLevel() {
        return data.m_6413_(1);
    }

    public boolean canSelectRecipe(Player player, int recipeIndex) {
        List<SurvivalRedstoneRecipe> recipes = recipes();
        // A recipe can only be changed while the whole input grid is empty, so stored items never
        // belong to a recipe other than the selected one.
        if (recipeIndex < 0 || recipeIndex >= recipes.size() || !blockEntity.inputsEmpty()) {
            return false;
        }
        // The level requirement is checked only for a server player; on the client a valid index
        // with empty inputs passes, and the server's answer decides.
        if (player instanceof ServerPlayer serverPlayer) {
            return recipes.get(recipeIndex).level() <= SurvivalRedstoneLevel.get(serverPlayer);
        }
        return true;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // The button id is used directly as the recipe index; after storing it, changes are
        // broadcast so the result and data slots update.
        if (canSelectRecipe(player, id)) {
            data.m_8050_(0, id);
            m_38946_();
            return true;
        }
        return false;
    }

    public int countStored(SurvivalRedstoneRecipe.IngredientCount ingredient) {
        int count = 0;
        // Sums matching items across all 54 input slots, so stacks of 30 and 20 of the same
        // ingredient count as 50.
        for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++) {
            ItemStack stack = m_38853_(slot).m_7993_();
            if (!stack.m_41619_() && ingredient.matches(stack)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    public boolean canPlaceInInputSlot(int slot, ItemStack stack) {
        return blockEntity.canPlaceInInputSlot(slot, stack);
    }

    public int getInputSlotStackLimit(int slot, ItemStack stack) {
        return blockEntity.getInputSlotStackLimit(slot, stack);
    }

    public boolean hasCompleteInputs() {
        SurvivalRedstoneRecipe recipe = getSelectedRecipe();
        if (recipe == null) {
            return false;
        }
        // Each ingredient is counted on its own against the whole grid; the first one short of its
        // count makes the recipe incomplete.
        for (SurvivalRedstoneRecipe.IngredientCount ingredient : recipe.ingredients()) {
            if (countStored(ingredient) < ingredient.count()) {
                return false;
            }
        }
        return true;
    }

    public void consumeInputs() {
        // Clears the whole grid, including any items beyond the recipe's counts, then empties or
        // refills the result to match.
        blockEntity.clearInputs();
        updateOutput();
    }

    private void updateOutput() {
        SurvivalRedstoneRecipe recipe = getSelectedRecipe();
        outputContainer.m_6836_(
                0,
                recipe != null && hasCompleteInputs() ? recipe.result().m_41777_() : ItemStack.f_41583_
        );
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        updateOutput();
    }

    @Override
    public void m_38946_() {
        // Recomputing before the parent sends changes keeps the result slot in step with the
        // inputs when state is synced to the client.
        updateOutput();
        super.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return itemstack;
        }

        ItemStack stack = slot.m_7993_();
        itemstack = stack.m_41777_();
        if (index == OUTPUT_SLOT) {
            if (!this.m_38903_(stack, PLAYER_INVENTORY_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
            // Lets the result slot react to the amount taken before the usual tidy-up below.
            slot.m_40234_(stack, itemstack);
        } else if (index >= PLAYER_INVENTORY_START) {
            if (!moveItemStackToMachineInputs(stack)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, PLAYER_INVENTORY_START, this.f_38839_.size(), false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // If nothing moved, returning empty tells the caller to stop repeating the move.
        if (stack.m_41613_() == itemstack.m_41613_()) {
            return ItemStack.f_41583_;
        }

        // For the result slot this runs its take logic, which clears the inputs; the result is
        // then recomputed.
        slot.m_142406_(player, stack);
        updateOutput();
        return itemstack;
    }

    /**
     * Inserts through the item handler, so the block entity's own placement and size limits apply,
     * trying slots 0 to 53 until the stack is used up.
     */
    private boolean moveItemStackToMachineInputs(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int originalCount = stack.m_41613_();
        ItemStack remainder = stack.m_41777_();
        ItemStackHandler itemHandler = blockEntity.getItemHandler();
        for (int slot = 0; slot < INPUT_SLOT_COUNT && !remainder.m_41619_(); slot++) {
            int previousCount = remainder.m_41613_();
            remainder = itemHandler.insertItem(slot, remainder, false);
            if (remainder.m_41613_() != previousCount) {
                // Marks the menu slot changed so the inserted items get synced.
                m_38853_(slot).m_6654_();
            }
        }
        // Example: a 64 stack of which 40 fit leaves the clicked stack at 24 and returns true; if
        // none fit it stays at 64 and returns false.
        stack.m_41764_(remainder.m_41613_());
        return stack.m_41613_() != originalCount;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while the crafting table block is still at the stored position
        // and the player is within reach.
        return m_38889_(
                ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player,
                ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get()
        );
    }
}
