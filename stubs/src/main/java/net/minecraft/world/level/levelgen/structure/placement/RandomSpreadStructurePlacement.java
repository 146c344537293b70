// Stand-in for net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.*;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    /**
     * Spacing may equal separation here, while the game's codec rejects any spacing not larger
     * than separation.
     */
    public static final MapCodec<RandomSpreadStructurePlacement> CODEC = RecordCodecBuilder.mapCodec(i -> placementCodec(i).and(i.group(
            Codec.intRange(0, 4096).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::spacing),
            Codec.intRange(0, 4096).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::separation),
            RandomSpreadType.CODEC.optionalFieldOf("spread_type", RandomSpreadType.LINEAR).forGetter(RandomSpreadStructurePlacement::spreadType))).apply(i, RandomSpreadStructurePlacement::new));
    private static final StructurePlacementType<RandomSpreadStructurePlacement> TYPE = () -> CODEC;
    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;
    public RandomSpreadStructurePlacement(Vec3i locateOffset, StructurePlacement.FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt, Optional<StructurePlacement.ExclusionZone> exclusionZone, int spacing, int separation, RandomSpreadType spreadType) {
        super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone);
        this.spacing = spacing; this.separation = separation; this.spreadType = spreadType;
    }
    public int spacing() { return spacing; }
    public int separation() { return separation; }
    public RandomSpreadType spreadType() { return spreadType; }
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        int cellX = Math.floorDiv(x, spacing), cellZ = Math.floorDiv(z, spacing);
        Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + state.getLevelSeed() + salt);
        int range = spacing - separation;
        int offsetX = spreadType.evaluate(random, range), offsetZ = spreadType.evaluate(random, range);
        return cellX * spacing + offsetX == x && cellZ * spacing + offsetZ == z;
    }
    public StructurePlacementType<?> type() { return TYPE; }
}
