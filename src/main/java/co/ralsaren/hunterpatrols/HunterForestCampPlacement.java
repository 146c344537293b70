/*
 * Defines a structure placement type that works like random spread but also rejects candidate
 * chunks whose biome is not the Hunter Forest. The codec mirrors the random-spread fields, so data
 * files configure it in the same way. TYPE hands that codec to the registry, and the mod-bus
 * register handler adds TYPE under hunter_forest_camp. During generation, isPlacementChunk first
 * lets the random-spread grid pick a chunk and then samples the biome source, which it reaches
 * through a mixin accessor.
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.hunterpatrols.mixin.StructureStateBiomeSourceAccessor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.QuartPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Random-spread placement for {@code vco_hunter_patrols:hunter_forest_camp} that additionally only accepts chunks whose
 * centre lies in the Hunter Forest biome.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class HunterForestCampPlacement extends RandomSpreadStructurePlacement {
    private static final ResourceKey<Biome> FOREST = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest"));

    /**
     * The shared placement fields come from placementCodec. Spacing is 1..4096 chunks, separation
     * is 0..4095 chunks, and spread_type defaults to linear when omitted. The field order must
     * match the constructor's parameter order.
     */
    public static final MapCodec<HunterForestCampPlacement> CODEC = RecordCodecBuilder.mapCodec(instance -> placementCodec(instance)
            .and(instance.group(
                Codec.intRange(1, 4096).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::spacing),
                Codec.intRange(0, 4095).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::separation),
                RandomSpreadType.CODEC.optionalFieldOf("spread_type", RandomSpreadType.LINEAR)
                    .forGetter(RandomSpreadStructurePlacement::spreadType)
            )).apply(instance, HunterForestCampPlacement::new));

    /**
     * A lambda is enough here because the type only supplies its codec.
     */
    public static final StructurePlacementType<HunterForestCampPlacement> TYPE = () -> CODEC;

    /**
     * The constructor is private, so instances come only from the codec.
     */
    private HunterForestCampPlacement(
            Vec3i locateOffset,
            FrequencyReductionMethod frequencyReductionMethod,
            float frequency,
            int salt,
            Optional<ExclusionZone> exclusionZone,
            int spacing,
            int separation,
            RandomSpreadType spreadType
    ) {
        super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone, spacing, separation, spreadType);
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        // The random-spread grid check runs first, so the biome lookup only happens for chunks
        // that have already passed it.
        if (!super.isPlacementChunk(state, x, z)) {
            return false;
        }
        // The biome at the chunk centre, at y 64, decides for the whole chunk.
        int quartX = QuartPos.fromBlock(SectionPos.sectionToBlockCoord(x, 8));
        int quartZ = QuartPos.fromBlock(SectionPos.sectionToBlockCoord(z, 8));
        var sampler = state.randomState().sampler();
        // The biome source and the state's climate sampler give the noise biome directly, without
        // going through a level.
        return ((StructureStateBiomeSourceAccessor) state).vco$biomeSource()
                .getNoiseBiome(quartX, QuartPos.fromBlock(64), quartZ, sampler)
                .is(FOREST);
    }

    @Override
    public StructurePlacementType<?> type() {
        // Returning TYPE lets this placement be written back through CODEC.
        return TYPE;
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // This id is the one that data files give in the placement's type field.
        event.register(Registries.STRUCTURE_PLACEMENT,
                helper -> helper.register(
                        ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest_camp"), TYPE));
    }
}
