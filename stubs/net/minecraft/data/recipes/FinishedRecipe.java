// Stand-in for net.minecraft.data.recipes.FinishedRecipe (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    void serializeRecipeData(JsonObject json);

    /** Host: the serializer id ("minecraft:crafting_shaped"...), real getType() returns the RecipeSerializer. */
    String getTypeId();

    ResourceLocation getId();

    @Nullable
    JsonObject serializeAdvancement();

    @Nullable
    ResourceLocation getAdvancementId();

    default JsonObject serializeRecipe() {
        JsonObject json = new JsonObject();
        json.addProperty("type", getTypeId());
        serializeRecipeData(json);
        return json;
    }
}
