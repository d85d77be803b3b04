/*
 * Generates the mod's crafting recipes: one shaped recipe for the crafting table block and one for
 * the core item that the table recipe takes. It also has helpers that turn a list of ingredients
 * into cooking recipes. The smelting and blasting helpers differ only in the serializer and the
 * name suffix they hand to the shared loop, which writes one recipe per ingredient to the given
 * consumer.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.item.ModItems;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;

public class ModRecipesProvider extends RecipeProvider implements IConditionBuilder {
    public ModRecipesProvider(PackOutput pOutput) {
        super(pOutput);
    }

    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        // The rows WSW, SCS and WSW use four of the S item, four items from the W tag and one core
        // in the centre, so each table needs a core made by the recipe below.
        ShapedRecipeBuilder
                .m_245327_(RecipeCategory.REDSTONE, ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get())
                .m_126145_("survival_redstone_crafting_table")
                .m_126127_('S', Items.f_41905_)
                .m_206416_('W', ItemTags.f_13139_)
                .m_126127_('C', ModItems.SURVIVAL_REDSTONE_CORE.get())
                .m_126130_("WSW")
                .m_126130_("SCS")
                .m_126130_("WSW")
                .m_126132_(m_176602_(Items.f_42451_), m_125977_(Items.f_42451_))
                .m_126132_(m_176602_(Items.f_41905_), m_125977_(Items.f_41905_))
                .m_176498_(pWriter);
        // The rows SRS, RRR and SRS use four of the S item and five of the R item, nine slots in
        // all.
        ShapedRecipeBuilder
                .m_245327_(RecipeCategory.MISC, ModItems.SURVIVAL_REDSTONE_CORE.get())
                .m_126145_("survival_redstone_core")
                .m_126127_('S', Items.f_41905_)
                .m_126127_('R', Items.f_42451_)
                .m_126130_("SRS")
                .m_126130_("RRR")
                .m_126130_("SRS")
                .m_126132_(m_176602_(Items.f_42451_), m_125977_(Items.f_42451_))
                .m_126132_(m_176602_(Items.f_41905_), m_125977_(Items.f_41905_))
                .m_176498_(pWriter);
    }

    protected static void m_246272_(
            Consumer<FinishedRecipe> pFinishedRecipeConsumer,
            List<ItemLike> pIngredients,
            RecipeCategory pCategory,
            ItemLike pResult,
            float pExperience,
            int pCookingTime,
            String pGroup) {
        // Passes the _from_smelting suffix, so ids from this helper never clash with blasting ids
        // built from the same result and ingredient.
        m_245809_(
                pFinishedRecipeConsumer,
                RecipeSerializer.f_44091_,
                pIngredients,
                pCategory,
                pResult,
                pExperience,
                pCookingTime,
                pGroup,
                "_from_smelting"
        );
    }

    protected static void m_245412_(
            Consumer<FinishedRecipe> pFinishedRecipeConsumer,
            List<ItemLike> pIngredients,
            RecipeCategory pCategory,
            ItemLike pResult,
            float pExperience,
            int pCookingTime,
            String pGroup) {
        m_245809_(
                pFinishedRecipeConsumer,
                RecipeSerializer.f_44092_,
                pIngredients,
                pCategory,
                pResult,
                pExperience,
                pCookingTime,
                pGroup,
                "_from_blasting"
        );
    }

    /**
     * Loops over every ingredient and writes a separate cooking recipe for each one, all with the
     * same result, experience, cooking time and group; an empty list writes nothing.
     */
    protected static void m_245809_(
            Consumer<FinishedRecipe> pFinishedRecipeConsumer,
            RecipeSerializer<? extends AbstractCookingRecipe> pCookingSerializer,
            List<ItemLike> pIngredients,
            RecipeCategory pCategory,
            ItemLike pResult,
            float pExperience,
            int pCookingTime,
            String pGroup,
            String pRecipeName) {
        for(ItemLike itemlike : pIngredients) {
            // The recipe id joins simple_sr:, the m_176632_ value of the result, the suffix, an
            // underscore and the m_176632_ value of the ingredient; if those values are a and b,
            // the smelting helper gives simple_sr:a_from_smelting_b, and an ingredient listed
            // twice gives the same id twice.
            SimpleCookingRecipeBuilder.m_247607_(Ingredient.m_43929_(itemlike), pCategory, pResult, pExperience, pCookingTime, pCookingSerializer).m_126145_(pGroup).m_126132_(m_176602_(itemlike), m_125977_(itemlike)).m_176500_(pFinishedRecipeConsumer, "simple_sr:" + m_176632_(pResult) + pRecipeName + "_" + m_176632_(itemlike));
        }
    }
}
