// Stand-in for net.minecraft.world.level.chunk.ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final BiomeSource biomeSource;
    private final long levelSeed;
    public ChunkGeneratorStructureState(RandomState randomState, BiomeSource biomeSource, long levelSeed) { this.randomState = randomState; this.biomeSource = biomeSource; this.levelSeed = levelSeed; }
    public RandomState randomState() { return randomState; }
    public long getLevelSeed() { return levelSeed; }
}
