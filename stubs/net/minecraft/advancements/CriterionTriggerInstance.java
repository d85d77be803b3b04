// Stand-in for net.minecraft.advancements.CriterionTriggerInstance (Minecraft 1.20.1 / Forge 47).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** getCriterion: the trigger id. */
    ResourceLocation m_7294_();

    /** Host: the criterion's "conditions" JSON (real: m_7683_(SerializationContext)). */
    JsonObject serializeToJson();
}
