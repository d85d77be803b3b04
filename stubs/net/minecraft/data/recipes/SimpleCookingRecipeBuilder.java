// Stand-in for net.minecraft.data.recipes.SimpleCookingRecipeBuilder (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final String bookCategory;
    private final Item result;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;
    private final String typeId;
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
    @Nullable
    private String group;

    private SimpleCookingRecipeBuilder(RecipeCategory category, String bookCategory, ItemLike result, Ingredient ingredient,
                                       float experience, int cookingTime, String typeId) {
        this.category = category;
        this.bookCategory = bookCategory;
        this.result = result.m_5456_();
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.typeId = typeId;
    }

    /** generic */
    public static SimpleCookingRecipeBuilder m_247607_(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                       float experience, int cookingTime,
                                                       RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        // Any serializer but blasting is written as smelting, and edible results get misc;
        // Minecraft keeps the smoking and campfire types, files those and edible smelting results
        // under food, and throws for other serializers.
        boolean blasting = serializer == RecipeSerializer.f_44092_;
        String book = result.m_5456_() instanceof BlockItem ? "blocks" : "misc";
        return new SimpleCookingRecipeBuilder(category, book, result, ingredient, experience, cookingTime,
                blasting ? "minecraft:blasting" : "minecraft:smelting");
    }

    public SimpleCookingRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        // A repeated name replaces the earlier criterion in this stub, while Minecraft's
        // advancement builder throws.
        criteria.put(name, criterion);
        return this;
    }

    public SimpleCookingRecipeBuilder m_126145_(@Nullable String group) {
        this.group = group;
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(Consumer<FinishedRecipe> output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject json = new JsonObject();
        if (group != null && !group.isEmpty()) json.addProperty("group", group);
        json.addProperty("category", bookCategory);
        json.add("ingredient", ingredientJson());
        json.addProperty("result", BuiltInRegistries.f_257033_.m_7981_(result).toString());
        json.addProperty("experience", experience);
        json.addProperty("cookingtime", cookingTime);
        ResourceLocation advancementId = new ResourceLocation(id.m_135827_(),
                "recipes/" + category.getFolderName() + "/" + id.m_135815_());
        output.accept(new ShapedRecipeBuilder.Result(typeId, id, json, RecipeBuilder.recipeAdvancement(criteria, id), advancementId));
    }

    private com.google.gson.JsonElement ingredientJson() {
        JsonArray values = new JsonArray();
        // Tag ingredients are expanded into their items, while Minecraft's Ingredient writes a tag
        // value as a "tag" entry.
        for (ItemStack stack : ingredient.m_43908_()) {
            JsonObject value = new JsonObject();
            value.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            values.add(value);
        }
        return values.size() == 1 ? values.get(0) : values;
    }
}
