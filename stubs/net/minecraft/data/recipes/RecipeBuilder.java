// Stand-in for net.minecraft.data.recipes.RecipeBuilder (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    ResourceLocation ROOT_RECIPE_ADVANCEMENT = new ResourceLocation("recipes/root");

    Item getResult();

    void save(Consumer<FinishedRecipe> output, ResourceLocation id);

    /** save under the result item's id */
    default void m_176498_(Consumer<FinishedRecipe> output) {
        save(output, getDefaultRecipeId(getResult()));
    }

    /** save under the given id */
    default void m_176500_(Consumer<FinishedRecipe> output, String recipeId) {
        ResourceLocation defaultId = getDefaultRecipeId(getResult());
        ResourceLocation id = new ResourceLocation(recipeId);
        if (id.equals(defaultId)) {
            throw new IllegalStateException("Recipe " + recipeId + " should remove its 'save' argument as it is equal to default one");
        }
        save(output, id);
    }

    static ResourceLocation getDefaultRecipeId(ItemLike item) {
        return BuiltInRegistries.f_257033_.m_7981_(item.m_5456_());
    }

    /** Host: the recipe advancement as vanilla's builders write it (parent recipes/root, has_the_recipe, OR requirements). */
    static JsonObject recipeAdvancement(Map<String, CriterionTriggerInstance> unlockCriteria, ResourceLocation recipeId) {
        Map<String, JsonObject> criteria = new LinkedHashMap<>();
        unlockCriteria.forEach((name, c) -> criteria.put(name, criterion(c.m_7294_().toString(), c.serializeToJson())));
        JsonObject recipeCondition = new JsonObject();
        recipeCondition.addProperty("recipe", recipeId.toString());
        criteria.put("has_the_recipe", criterion("minecraft:recipe_unlocked", recipeCondition));
        JsonObject json = new JsonObject();
        json.addProperty("parent", ROOT_RECIPE_ADVANCEMENT.toString());
        JsonArray recipes = new JsonArray();
        recipes.add(recipeId.toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        JsonObject criteriaJson = new JsonObject();
        JsonArray or = new JsonArray();
        criteria.forEach((name, c) -> {
            criteriaJson.add(name, c);
            or.add(name);
        });
        json.add("criteria", criteriaJson);
        JsonArray requirements = new JsonArray();
        requirements.add(or);
        json.add("requirements", requirements);
        json.addProperty("sends_telemetry_event", false);
        return json;
    }

    private static JsonObject criterion(String trigger, JsonObject conditions) {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", trigger);
        if (conditions.size() != 0) json.add("conditions", conditions);
        return json;
    }
}
