// Stand-in for net.minecraft.world.level.levelgen.structure.structures.JigsawStructure: templates are not loaded, so the start piece covers the start chunk's footprint.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.*;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class JigsawStructure extends Structure {
    private final Holder<StructureTemplatePool> startPool;
    private final int maxDepth;
    private final HeightProvider startHeight;
    private final Heightmap.Types projectStartToHeightmap;
    public JigsawStructure(Structure.StructureSettings settings, Holder<StructureTemplatePool> startPool, int maxDepth, HeightProvider startHeight, boolean useExpansionHack, Heightmap.Types projectStartToHeightmap) {
        super(settings);
        this.startPool = startPool; this.maxDepth = maxDepth; this.startHeight = startHeight; this.projectStartToHeightmap = projectStartToHeightmap;
    }
    public Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        RandomSource random = RandomSource.create(context.seed() ^ ChunkPos.asLong(chunk.x, chunk.z));
        int x = chunk.x << 4, z = chunk.z << 4, y = startHeight.sample(random);
        if (projectStartToHeightmap != null) y += context.chunkGenerator().getBaseHeight(x, z, projectStartToHeightmap, context.heightAccessor(), context.randomState());
        BlockPos start = new BlockPos(x, y, z);
        Rotation rotation = Rotation.values()[random.nextInt(4)];
        // A piece is always returned here, while the game's jigsaw assembly can find no placement
        // and return nothing.
        return Optional.of(new Structure.GenerationStub(start, builder -> builder.addPiece(new PoolElementStructurePiece(start, rotation, new BoundingBox(x, start.getY(), z, x + 15, start.getY(), z + 15)))));
    }
    public StructureType<?> type() { return TYPE; }
    /**
     * Only start_pool and size are read, and start height is fixed at 0 on WORLD_SURFACE_WG; the
     * game's codec reads these from the data.
     */
    public static final MapCodec<JigsawStructure> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(settingsCodec(i),
            StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(s -> s.startPool),
            Codec.intRange(0, 20).fieldOf("size").forGetter(s -> s.maxDepth)
    ).apply(i, (settings, pool, size) -> new JigsawStructure(settings, pool, size, ConstantHeight.of(VerticalAnchor.absolute(0)), false, Heightmap.Types.WORLD_SURFACE_WG)));
    private static final StructureType<JigsawStructure> TYPE = () -> CODEC;
}
