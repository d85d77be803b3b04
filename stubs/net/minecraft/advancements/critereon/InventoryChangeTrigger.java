// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger (Minecraft 1.20.1 / Forge 47).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    static final ResourceLocation ID = new ResourceLocation("inventory_changed");

    public static class TriggerInstance implements CriterionTriggerInstance {
        /** One item predicate per entry: {"items": [id]}. */
        private final List<ResourceLocation> items;

        private TriggerInstance(List<ResourceLocation> items) {
            this.items = items;
        }

        /** hasItems */
        public static TriggerInstance m_43199_(ItemLike... items) {
            List<ResourceLocation> ids = new ArrayList<>();
            for (ItemLike item : items) ids.add(BuiltInRegistries.f_257033_.m_7981_(item.m_5456_()));
            return new TriggerInstance(ids);
        }

        @Override
        public ResourceLocation m_7294_() {
            return ID;
        }

        @Override
        public JsonObject serializeToJson() {
            JsonObject json = new JsonObject();
            if (!items.isEmpty()) {
                JsonArray predicates = new JsonArray();
                for (ResourceLocation id : items) {
                    JsonArray ids = new JsonArray();
                    ids.add(id.toString());
                    JsonObject predicate = new JsonObject();
                    predicate.add("items", ids);
                    predicates.add(predicate);
                }
                json.add("items", predicates);
            }
            return json;
        }
    }
}
