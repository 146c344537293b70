/*
 * Places a structure by running a single-depth jigsaw layout and then filtering and adjusting it
 * against the generated terrain. findGenerationPoint tries the start chunk and eight chunks two
 * away from it, and stops at the first one tryPosition accepts. For each candidate, tryPosition
 * may first require a matching biome near the chunk. It then asks the jigsaw delegate for a layout
 * and surveys the surface under the layout's footprint. Fortress layouts also get a gate-height
 * check. The pieces are then moved vertically to a target height and rejected if SiteSeparation
 * reports the area occupied. TYPE must be registered through the mod-bus RegisterEvent before
 * CODEC can be used.
 */
package co.ralsaren.sites;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class TerrainSiteStructure extends Structure {
    /**
     * Decodes the shared structure settings, the start pool and the fortress flag, and builds the
     * structure through the constructor, so the jigsaw delegate is created on decode as well.
     */
    public static final MapCodec<TerrainSiteStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            settingsCodec(instance),
            StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(site -> site.pool),
            Codec.BOOL.fieldOf("fortress").forGetter(site -> site.fortress)
    ).apply(instance, TerrainSiteStructure::new));
    public static final StructureType<TerrainSiteStructure> TYPE = () -> CODEC;
    final Holder<StructureTemplatePool> pool;
    final boolean fortress;
    /**
     * Built once from the same settings and pool, and reused by every candidate position.
     */
    final JigsawStructure delegate;

    public TerrainSiteStructure(StructureSettings config, Holder<StructureTemplatePool> pool, boolean fortress) {
        super(config);
        this.pool = pool;
        this.fortress = fortress;
        // Plain single-depth jigsaw placement on the surface; terrain checks are applied afterwards.
        this.delegate = new JigsawStructure(config, pool, 1, ConstantHeight.of(VerticalAnchor.absolute(0)), false, Heightmap.Types.WORLD_SURFACE_WG);
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // Registers TYPE under the terrain_site path so that the structure's JSON can name this
        // type.
        event.register(Registries.STRUCTURE_TYPE, helper -> helper.register(
                ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "terrain_site"), TYPE));
    }

    @Override
    public StructureType<?> type() {
        return TYPE;
    }

    /**
     * Samples the surface of a site footprint on a 4-block grid, plus the far edges and the center.
     *
     * Rejects the site when the height spread exceeds {@code maxSpread}, when the surface or the block
     * below it holds fluid or the surface is ice, when the surface is not solid, or when neighbouring
     * samples differ by more than half their distance (at least 1).
     */
    public static Survey survey(GenerationContext context, BoundingBox box, int maxSpread) {
        // The extremes make the first sample set both min and max. samples counts only the columns
        // read before any early rejection.
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE, samples = 0;
        ChunkGenerator generator = context.chunkGenerator();
        LevelHeightAccessor height = context.heightAccessor();
        RandomState random = context.randomState();
        // Sorted sets drop duplicates and put the added edge and center coordinates in order, so
        // lower() returns the nearest sampled neighbour. For minX 0 and maxX 10, the x values are
        // {0, 4, 5, 8, 10}.
        TreeSet<Integer> xCoordinates = new TreeSet<>();
        TreeSet<Integer> zCoordinates = new TreeSet<>();
        for (int x = box.minX(); x <= box.maxX(); x += 4) xCoordinates.add(x);
        for (int z = box.minZ(); z <= box.maxZ(); z += 4) zCoordinates.add(z);
        xCoordinates.add(box.maxX());
        zCoordinates.add(box.maxZ());
        xCoordinates.add((box.minX() + box.maxX()) / 2);
        zCoordinates.add((box.minZ() + box.maxZ()) / 2);
        Map<Long, Integer> surfaces = new HashMap<>();
        for (int x : xCoordinates) {
            for (int z : zCoordinates) {
                int surface = generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, height, random);
                samples++;
                min = Math.min(min, surface);
                max = Math.max(max, surface);
                // Rejects as soon as the running spread passes the limit. In that case the
                // returned min and max cover only the columns read so far.
                if (max - min > maxSpread) return new Survey(false, min, max, samples, "height spread");
                NoiseColumn column = generator.getBaseColumn(x, z, height, random);
                // The WORLD_SURFACE_WG height is the first position above the top block, so
                // surface - 1 is the top block itself and surface - 2 is the block under it.
                BlockState floor = column.getBlock(surface - 1);
                if (!floor.getFluidState().isEmpty() || !column.getBlock(surface - 2).getFluidState().isEmpty()
                        || floor.is(Blocks.ICE)) return new Survey(false, min, max, samples, "water/ice");
                if (!floor.isSolid()) return new Survey(false, min, max, samples, "unsupported surface");
                // The y value is fixed at 0, so the key encodes only the column.
                surfaces.put(BlockPos.asLong(x, 0, z), surface);
            }
        }
        // This second pass runs only after every column is stored, so each lower() neighbour has a
        // height in the map. The allowed step is half the gap, with a minimum of 1. Neighbours 4
        // apart may differ by 2. The center x 5 next to x 4 is allowed a difference of max(1, 0) =
        // 1.
        for (int x : xCoordinates) {
            for (int z : zCoordinates) {
                int surface = surfaces.get(BlockPos.asLong(x, 0, z));
                Integer westX = xCoordinates.lower(x), northZ = zCoordinates.lower(z);
                if (westX != null && Math.abs(surface - surfaces.get(BlockPos.asLong(westX, 0, z))) > Math.max(1, (x - westX) / 2)
                        || northZ != null && Math.abs(surface - surfaces.get(BlockPos.asLong(x, 0, northZ))) > Math.max(1, (z - northZ) / 2))
                    return new Survey(false, min, max, samples, "abrupt slope");
            }
        }
        return new Survey(true, min, max, samples, "accepted");
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // Offsets are in chunks. The origin is tried first, then the four axis directions, then
        // the diagonals.
        for (int[] offset : new int[][]{{0, 0}, {2, 0}, {-2, 0}, {0, 2}, {0, -2}, {2, 2}, {-2, 2}, {2, -2}, {-2, -2}}) {
            // Copies the context with only the chunk position changed. The unshifted context is
            // still passed along for the separation check.
            var shifted = new GenerationContext(context.registryAccess(), context.chunkGenerator(), context.biomeSource(),
                    context.randomState(), context.structureTemplateManager(), context.seed(),
                    new ChunkPos(context.chunkPos().x + offset[0], context.chunkPos().z + offset[1]),
                    context.heightAccessor(), context.validBiome());
            Optional<GenerationStub> stub = tryPosition(shifted, context);
            if (stub.isPresent()) return stub;
        }
        return Optional.empty();
    }

    private Optional<GenerationStub> tryPosition(GenerationContext shifted, GenerationContext original) {
        // A pool without a registry key yields an empty path, which matches none of the named
        // sites.
        String path = pool.unwrapKey().map(key -> key.location().getPath()).orElse("");
        boolean treeEcology = path.equals("hunter_watchtower") || path.equals("hunter_lodge") || path.equals("hunter_settlement");
        if (treeEcology) {
            // This is the block coordinate at the center of the shifted chunk.
            int originX = (shifted.chunkPos().x << 4) + 8;
            int originZ = (shifted.chunkPos().z << 4) + 8;
            boolean match = false;
            search:
            for (int offsetX : new int[]{-8, 0, 8}) for (int offsetZ : new int[]{-8, 0, 8}) for (int y : new int[]{16, 24}) {
                if (shifted.validBiome().test(shifted.biomeSource().getNoiseBiome(originX + offsetX >> 2, y, originZ + offsetZ >> 2, shifted.randomState().sampler()))) {
                    match = true;
                    break search;
                }
            }
            if (!match) return Optional.empty();
        }
        Optional<GenerationStub> stub = delegate.findGenerationPoint(shifted);
        if (stub.isEmpty()) return Optional.empty();
        GenerationStub value = stub.get();
        if (treeEcology) {
            var position = value.position();
            // The biome is checked a second time at the start position the jigsaw layout actually
            // chose.
            if (!shifted.validBiome().test(shifted.biomeSource().getNoiseBiome(position.getX() >> 2, position.getY() >> 2, position.getZ() >> 2, shifted.randomState().sampler())))
                return Optional.empty();
        }
        StructurePiecesBuilder builder = value.getPiecesBuilder();
        // An empty builder has no footprint to survey.
        if (builder.isEmpty()) return Optional.empty();
        BoundingBox box = builder.getBoundingBox();
        // Fortresses tolerate a height spread of 6, all other sites 4.
        Survey survey = survey(shifted, box, fortress ? 6 : 4);
        if (!survey.accepted()) return Optional.empty();
        // Turns the template-relative point (24, 0, 0) into a world position using the first
        // piece's rotation and origin. Ground there may lie at most 2 below the highest surveyed
        // sample. With a max of 70 and gate ground at 67, the difference is 3 and the site is
        // rejected.
        if (fortress && builder.build().pieces().getFirst() instanceof PoolElementStructurePiece piece) {
            StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(piece.getRotation());
            BlockPos gate = StructureTemplate.calculateRelativePosition(settings, new BlockPos(24, 0, 0)).offset(piece.getPosition());
            int gateGround = shifted.chunkGenerator().getBaseHeight(gate.getX(), gate.getZ(), Heightmap.Types.WORLD_SURFACE_WG, shifted.heightAccessor(), shifted.randomState());
            if (survey.max() - gateGround > 2) return Optional.empty();
        }
        boolean castle = path.equals("hunter_watchtower") || path.equals("hunter_lodge");
        // Fortresses sit 3 below the highest sample, watchtowers and lodges 1 below it, and all
        // others 1 below the lowest. For min 64, max 68 and box minY 70, a fortress targets 65, so
        // the offset is -5.
        int targetY = fortress ? survey.max() - 3 : castle ? survey.max() - 1 : survey.min() - 1;
        int offset = targetY - box.minY();
        // Every piece moves by the same offset, and the stub position below is raised by it too,
        // so the two stay aligned.
        builder.offsetPiecesVertically(offset);
        // Overlap is tested with the box after the vertical move.
        if (SiteSeparation.occupied(original, builder.getBoundingBox(), this)) return Optional.empty();
        return Optional.of(new GenerationStub(value.position().above(offset), collector -> {
            for (StructurePiece piece : builder.build().pieces()) collector.addPiece(piece);
        }));
    }

    /** Result of a terrain survey of a site footprint. */
    public record Survey(boolean accepted, int min, int max, int samples, String reason) {}
}
