// Stand-in for net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    /**
     * A fixed default generator, not one built from the level's settings.
     */
    public ChunkGenerator generator = new ChunkGenerator();
    public RandomState randomState = new RandomState();
    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }
}
