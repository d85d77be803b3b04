// Stand-in for net.minecraft.data.recipes.ShapedRecipeBuilder (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    /** symbol -> ingredient JSON ({"item": id} or {"tag": id}) */
    private final Map<Character, JsonElement> key = new LinkedHashMap<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
    @Nullable
    private String group;

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    /** shaped */
    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result, 1);
    }

    /** define with a tag */
    public ShapedRecipeBuilder m_206416_(Character symbol, TagKey<Item> tag) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.location().toString());
        return define(symbol, json);
    }

    /** define with an item */
    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(item.m_5456_()).toString());
        return define(symbol, json);
    }

    private ShapedRecipeBuilder define(Character symbol, JsonElement ingredient) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, ingredient);
        return this;
    }

    /** pattern */
    public ShapedRecipeBuilder m_126130_(String pattern) {
        if (!rows.isEmpty() && pattern.length() != rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        rows.add(pattern);
        return this;
    }

    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        // A repeated name replaces the earlier criterion in this stub, while Minecraft's
        // advancement builder throws on a duplicate name.
        criteria.put(name, criterion);
        return this;
    }

    public ShapedRecipeBuilder m_126145_(@Nullable String group) {
        this.group = group;
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(Consumer<FinishedRecipe> output, ResourceLocation id) {
        ensureValid(id);
        JsonObject json = new JsonObject();
        json.addProperty("category", bookCategory(category));
        if (group != null && !group.isEmpty()) json.addProperty("group", group);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject keys = new JsonObject();
        key.forEach((c, ingredient) -> keys.add(String.valueOf(c), ingredient));
        json.add("key", keys);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(result).toString());
        if (count > 1) resultJson.addProperty("count", count);
        json.add("result", resultJson);
        // Always true in this stub, which has no showNotification(boolean) setter, while
        // Minecraft's builder has one that can turn this off.
        json.addProperty("show_notification", true);
        ResourceLocation advancementId = new ResourceLocation(id.m_135827_(),
                "recipes/" + category.getFolderName() + "/" + id.m_135815_());
        output.accept(new Result("minecraft:crafting_shaped", id, json, RecipeBuilder.recipeAdvancement(criteria, id), advancementId));
    }

    private void ensureValid(ResourceLocation id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new HashSet<>(key.keySet());
        unused.remove(' ');
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (!key.containsKey(c) && c != ' ') {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                }
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (rows.size() == 1 && rows.get(0).length() == 1) {
            throw new IllegalStateException("Shaped recipe " + id + " only takes in a single item - should it be a shapeless recipe instead?");
        }
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }

    /** CraftingRecipeBuilder.determineBookCategory */
    static String bookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> "building";
            case TOOLS, COMBAT -> "equipment";
            case REDSTONE -> "redstone";
            default -> "misc";
        };
    }

    /** Host: a finished recipe holding its JSON. */
    record Result(String typeId, ResourceLocation id, JsonObject data, JsonObject advancement, ResourceLocation advancementId)
            implements FinishedRecipe {
        @Override
        public void serializeRecipeData(JsonObject json) {
            data.entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        }

        @Override
        public String getTypeId() {
            return typeId;
        }

        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public JsonObject serializeAdvancement() {
            return advancement;
        }

        @Override
        public ResourceLocation getAdvancementId() {
            return advancementId;
        }
    }
}
