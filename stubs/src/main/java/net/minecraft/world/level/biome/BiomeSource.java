// Stand-in for net.minecraft.world.level.biome.BiomeSource: one biome per quart column, else the default biome.
package net.minecraft.world.level.biome;

import java.util.*;

import net.minecraft.core.Holder;

public class BiomeSource {
    private final Map<Long, Holder<Biome>> columns = new HashMap<>();
    private final Holder<Biome> defaultBiome;
    public BiomeSource(Holder<Biome> defaultBiome) { this.defaultBiome = defaultBiome; }
    public void setBiome(int quartX, int quartZ, Holder<Biome> biome) { columns.put(key(quartX, quartZ), biome); }
    /**
     * Ignores y and the sampler, while the real BiomeSource leaves this method abstract.
     */
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) { return columns.getOrDefault(key(x, z), defaultBiome); }
    private static long key(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }
}
