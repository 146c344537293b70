// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import java.util.*;
import java.util.function.*;

public class ChunkGenerator {
    public IntBinaryOperator surface = (x, z) -> 64;
    public BlockState fill = Blocks.STONE.defaultBlockState();
    /**
     * Ignores the heightmap type and level, unlike real generators.
     */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) { return surface.applyAsInt(x, z); }
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] column = new BlockState[Math.max(0, surface.applyAsInt(x, z) - level.getMinBuildHeight())];
        Arrays.fill(column, fill);
        return new NoiseColumn(level.getMinBuildHeight(), column);
    }
}
