/*
 * Runs the mod's data generation once into a temporary directory and checks what it wrote. For
 * every registered block it checks for a non-blank name in both language files, a blockstate that
 * maps each of the four facing values to the block's model, and a loot table whose first entry
 * names the block. It also checks that the committed tree under src/generated/resources matches
 * this fresh output file for file.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.block.ModBlocks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraftforge.data.loading.DatagenModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: the data run writes the mod's resources, and the shipped ones are its current output. */
class DataGenTest {
    @TempDir
    static Path out;

    @BeforeAll
    static void runData() {
        DatagenModLoader.runDatagen(SimpleSR.class, out);
    }

    private static JsonObject json(String path) throws IOException {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    /**
     * Keys are paths relative to root, sorted by the TreeMap, so two trees compare equal by map
     * equality whatever order the walk visits them in; a root with no files gives an empty map.
     */
    private static Map<String, String> files(Path root) throws IOException {
        Map<String, String> files = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(root)) {
            // Casting the method reference to Iterable lets a plain for loop consume the stream,
            // so the IOException from readString propagates instead of having to be caught inside
            // a lambda.
            for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                files.put(root.relativize(p).toString(), Files.readString(p));
            }
        }
        return files;
    }

    @Test
    void dataRunWritesLangBlockstatesAndLootTablesForEveryBlock() throws IOException {
        JsonObject enUs = json("assets/simple_sr/lang/en_us.json");
        JsonObject zhCn = json("assets/simple_sr/lang/zh_cn.json");
        // The count is pinned, so adding or removing a block fails here until the expected
        // generated files are regenerated.
        assertEquals(23, ModBlocks.BLOCKS.getEntries().size());
        for (RegistryObject<?> block : ModBlocks.BLOCKS.getEntries()) {
            String name = block.getId().m_135815_();
            String key = "block.simple_sr." + name;
            // JsonObject.get returns null for an absent key, so a missing translation fails with a
            // NullPointerException rather than with this message.
            assertFalse(enUs.get(key).getAsString().isBlank(), key);
            assertFalse(zhCn.get(key).getAsString().isBlank(), key);

            JsonObject variants = json("assets/simple_sr/blockstates/" + name + ".json").getAsJsonObject("variants");
            for (String facing : new String[] {"north", "east", "south", "west"}) {
                assertEquals("simple_sr:block/" + name,
                        variants.getAsJsonObject("facing=" + facing).get("model").getAsString(), name);
            }

            // Only the first entry of the first pool is checked, and it must equal the block's
            // full namespaced id.
            JsonObject entry = json("data/simple_sr/loot_tables/blocks/" + name + ".json")
                    .getAsJsonArray("pools").get(0).getAsJsonObject()
                    .getAsJsonArray("entries").get(0).getAsJsonObject();
            assertEquals(block.getId().toString(), entry.get("name").getAsString());
        }
    }

    @Test
    void committedGeneratedResourcesMatchAFreshRun() throws IOException {
        // The committed path is relative, so it resolves against the working directory and the
        // test must run from the project root.
        assertEquals(files(out), files(Path.of("src/generated/resources")));
    }
}
