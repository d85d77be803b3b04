// Stand-in for net.minecraft.data.DataProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /** As vanilla: "type" first, then "parent", then the other keys in natural order. */
    Comparator<String> KEY_COMPARATOR = Comparator.comparingInt((String k) -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
            .thenComparing(Comparator.naturalOrder());

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON pretty-printed (2-space indent) with sorted keys, as vanilla's saveStable. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        // Runs on the calling thread and returns a finished future; the game's saveStable runs on
        // a background executor, passes a content hash to the output, and logs an IOException
        // rather than failing the future.
        try {
            StringWriter sw = new StringWriter();
            JsonWriter writer = new JsonWriter(sw);
            writer.setSerializeNulls(false);
            writer.setIndent("  ");
            writeSorted(writer, json);
            writer.close();
            output.writeIfNeeded(path, sw.toString().getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static void writeSorted(JsonWriter w, JsonElement e) throws IOException {
        if (e == null || e.isJsonNull()) {
            w.nullValue();
        } else if (e.isJsonPrimitive()) {
            var p = e.getAsJsonPrimitive();
            if (p.isNumber()) w.value(p.getAsNumber());
            else if (p.isBoolean()) w.value(p.getAsBoolean());
            else w.value(p.getAsString());
        } else if (e.isJsonArray()) {
            w.beginArray();
            for (JsonElement c : e.getAsJsonArray()) writeSorted(w, c);
            w.endArray();
        } else {
            JsonObject o = e.getAsJsonObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(o.entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_COMPARATOR));
            w.beginObject();
            for (Map.Entry<String, JsonElement> en : entries) {
                w.name(en.getKey());
                writeSorted(w, en.getValue());
            }
            w.endObject();
        }
    }
}
