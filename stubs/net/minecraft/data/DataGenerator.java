// Stand-in for net.minecraft.data.DataGenerator (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final Set<String> allProviderIds = new HashSet<>();
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path rootOutputFolder) {
        this.vanillaPackOutput = new PackOutput(rootOutputFolder);
    }

    /** getPackOutput */
    public PackOutput m_252950_() {
        return vanillaPackOutput;
    }

    /** Forge: adds the provider (run only if {@code run}), returns it. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        String id = provider.getName();
        if (!allProviderIds.add(id)) throw new IllegalStateException("Duplicate provider: " + id);
        if (run) providersToRun.put(id, provider);
        return provider;
    }

    /** Host: runs every added provider in order, writing under the output folder. */
    public void run() {
        for (DataProvider provider : providersToRun.values()) {
            provider.run(CachedOutput.NO_CACHE).join();
        }
    }
}
