// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.*;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    protected final Vec3i locateOffset;
    protected final FrequencyReductionMethod frequencyReductionMethod;
    protected final float frequency;
    protected final int salt;
    protected final Optional<ExclusionZone> exclusionZone;
    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt, Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset; this.frequencyReductionMethod = frequencyReductionMethod; this.frequency = frequency; this.salt = salt; this.exclusionZone = exclusionZone;
    }
    protected static <S extends StructurePlacement> Products.P5<RecordCodecBuilder.Mu<S>, Vec3i, StructurePlacement.FrequencyReductionMethod, Float, Integer, Optional<StructurePlacement.ExclusionZone>> placementCodec(RecordCodecBuilder.Instance<S> instance) {
        Codec<Vec3i> vec = Codec.of(o -> { List<?> l = (List<?>) o; return new Vec3i(((Number) l.get(0)).intValue(), ((Number) l.get(1)).intValue(), ((Number) l.get(2)).intValue()); }, v -> List.of(v.getX(), v.getY(), v.getZ()));
        Codec<FrequencyReductionMethod> method = Codec.of(o -> FrequencyReductionMethod.valueOf(((String) o).toUpperCase(Locale.ROOT)), m -> m.name().toLowerCase(Locale.ROOT));
        Codec<Optional<ExclusionZone>> zone = Codec.of(o -> Optional.of(new ExclusionZone((String) ((Map<?, ?>) o).get("other_set"), ((Number) ((Map<?, ?>) o).get("chunk_count")).intValue())),
                z -> z.map(e -> Map.of("other_set", e.otherSet(), "chunk_count", e.chunkCount())).orElse(null));
        // Frequency is not bounded here, while the game's codec keeps it within 0 to 1.
        return new Products.P5<>(vec.optionalFieldOf("locate_offset", new Vec3i(0, 0, 0)).forGetter(p -> p.locateOffset),
                method.optionalFieldOf("frequency_reduction_method", FrequencyReductionMethod.DEFAULT).forGetter(p -> p.frequencyReductionMethod),
                Codec.<Float>of(o -> ((Number) o).floatValue(), f -> f).optionalFieldOf("frequency", 1.0F).forGetter(p -> p.frequency),
                Codec.intRange(0, Integer.MAX_VALUE).fieldOf("salt").forGetter(p -> p.salt),
                zone.optionalFieldOf("exclusion_zone", Optional.empty()).forGetter(p -> p.exclusionZone));
    }
    /**
     * Callers reach this through isStructureChunk, which here runs only this test and skips the
     * frequency reduction and exclusion zone checks the game applies after it.
     */
    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z);
    /** The chunk generator's check whether a structure of this set starts in the chunk. */
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) { return isPlacementChunk(state, x, z); }
    public abstract StructurePlacementType<?> type();
    public record ExclusionZone(String otherSet, int chunkCount) {
    }
    public enum FrequencyReductionMethod {
        DEFAULT;
    }
}
