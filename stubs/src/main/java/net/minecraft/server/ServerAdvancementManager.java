// Stand-in for net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import java.io.Reader;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();
    /**
     * Reads advancement JSON from classpath data folders once when built; the game loads it from
     * data packs on each reload.
     */
    public ServerAdvancementManager() {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                Path root = url.getProtocol().equals("jar")
                        ? FileSystems.newFileSystem(Path.of(url.getPath().substring(5, url.getPath().indexOf('!')))).getPath("data")
                        : Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : files.toList()) {
                        Path rel = root.relativize(f);
                        String name = rel.toString().replace('\\', '/');
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("advancement") || !name.endsWith(".json")) continue;
                        String path = name.substring(name.indexOf('/', name.indexOf('/') + 1) + 1, name.length() - 5);
                        try (Reader r = Files.newBufferedReader(f)) { load(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path), JsonParser.parseReader(r).getAsJsonObject()); }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read advancements", e);
        }
    }
    /**
     * Keeps only requirements; the game also parses criteria, rewards, display and parent.
     */
    private void load(ResourceLocation id, JsonObject json) {
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements"))
            for (JsonElement group : json.getAsJsonArray("requirements")) requirements.add(group.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList());
        else if (json.has("criteria")) json.getAsJsonObject("criteria").keySet().forEach(c -> requirements.add(List.of(c)));
        advancements.put(id, new AdvancementHolder(id, requirements));
    }
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
