// Stand-in for net.minecraft.world.level.biome.OverworldBiomeBuilder: a few vanilla biomes split by temperature and humidity.
package net.minecraft.world.level.biome;

import java.util.function.*;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class OverworldBiomeBuilder {
    public void addBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> output) {
        add(output, "snowy_plains", -1f, -0.45f, -1f, 1f);
        add(output, "taiga", -0.45f, -0.15f, -0.35f, 1f);
        add(output, "plains", -0.15f, 0.2f, -1f, 0.1f);
        add(output, "forest", -0.15f, 0.55f, 0.1f, 1f);
        add(output, "desert", 0.55f, 1f, -1f, 1f);
    }
    private void add(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> output, String name, float tMin, float tMax, float hMin, float hMax) {
        // Only temperature and humidity vary here, since the other parameters span everything,
        // unlike the real builder's table.
        Climate.Parameter full = Climate.Parameter.span(-1f, 1f);
        output.accept(Pair.of(new Climate.ParameterPoint(Climate.Parameter.span(tMin, tMax), Climate.Parameter.span(hMin, hMax), full, full, Climate.Parameter.point(0f), full, 0L),
                ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name))));
    }
}
