/*
 * Checks the hunter forest biome end to end against a fresh server from ModTest. The overworld
 * biome builder must emit the forest into its climate slots. Vampire mobs and vampire-faction
 * players inside a forest chunk get garlic, and water at their block adds poison. Animals spawned
 * naturally there get poisonous blood, which offspring inherit only from two poisonous parents.
 * The forest camp structure placement accepts a candidate chunk only when the biome source reports
 * the forest there.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Pair;
import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.core.ModEffects;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.ExtendedCreature;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import org.junit.jupiter.api.Test;

class ForestTest extends ModTest {
    /**
     * The holder carries only a resource key and a null value, so tests match the forest by key
     * alone; they install it per chunk through level.biomes.
     */
    static final Holder<Biome> FOREST = new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest")), null);

    /**
     * The smallest Animal subclass that can breed, so the tests need no registered vanilla cow
     * entity.
     */
    static class Calf extends Animal {
        Calf(EntityType<? extends Animal> type, Level level) { super(type, level); }
    }

    static final EntityType<Calf> CALF = EntityType.Builder.<Calf>of(Calf::new, MobCategory.CREATURE).build("cow");

    @Test
    void J12_forestInClimate() {
        List<String> out = new ArrayList<>();
        // Records each biome key the builder hands to its consumer, in emission order, so the
        // assertion checks both membership and order.
        new OverworldBiomeBuilder().addBiomes(p -> out.add(p.getSecond().location().toString()));
        // taiga overlaps the forest's climate and is dropped; plains only touches it at temperature -0.15/-0.19
        assertEquals(List.of("minecraft:snowy_plains", "minecraft:plains", "minecraft:forest", "minecraft:desert",
                "vco_hunter_patrols:hunter_forest", "vco_hunter_patrols:hunter_forest"), out);
        // The biome definition must also ship as a data resource on the classpath, not only appear
        // in the builder's output.
        assertNotNull(getClass().getResource("/data/vco_hunter_patrols/worldgen/biome/hunter_forest.json"));
    }

    @Test
    void J13_vampiresInForest() {
        // Only chunk (0,0) is forest: block x 40 lies in chunk 40 >> 4 = 2, so anything spawned
        // there is outside the biome.
        level.biomes.put(ChunkPos.asLong(0, 0), FOREST);
        LivingEntity v = spawn(ModEntities.VAMPIRE.get(), 8, 64, 8), out = spawn(ModEntities.VAMPIRE.get(), 40, 64, 8),
                h = spawn(ModEntities.HUNTER.get(), 9, 64, 8);
        ServerPlayer p = player(7, 64, 8);
        // The player joins the vampire faction at level 1, so the garlic check covers faction
        // players as well as vampire mobs.
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.VAMPIRE_FACTION, 1);
        tick(20);
        assertTrue(v.hasEffect(ModEffects.GARLIC) && p.hasEffect(ModEffects.GARLIC));
        // A hunter standing inside the forest and a vampire outside it both stay free of garlic,
        // so the effect depends on faction and on the chunk's biome.
        assertFalse(v.hasEffect(MobEffects.POISON) || out.hasEffect(ModEffects.GARLIC) || h.hasEffect(ModEffects.GARLIC));
        // Flag 3 places water at the vampire's own block and sends block updates, which is the
        // condition the second 20-tick wait should turn into poison.
        level.setBlock(new BlockPos(8, 64, 8), Blocks.WATER.defaultBlockState(), 3);
        tick(20);
        assertTrue(v.hasEffect(MobEffects.POISON));
    }

    @Test
    void J14_forestAnimalsPoisonous() {
        level.biomes.put(ChunkPos.asLong(0, 0), FOREST);
        // a and b spawn naturally inside the forest chunk; out spawns naturally in chunk 2.
        Calf a = spawn(CALF, 8, 64, 8), b = spawn(CALF, 9, 64, 8), out = spawn(CALF, 40, 64, 8);
        // Created with the SPAWNER spawn type and never added to the level, so it shows that
        // non-natural spawns in the forest stay non-poisonous.
        Calf spawner = CALF.create(level, null, new BlockPos(8, 64, 8), MobSpawnType.SPAWNER, false, false);
        assertTrue(poisonous(a));
        assertFalse(poisonous(out) || poisonous(spawner));
        // The first pairing has one clean parent and one poisonous parent, and the second has two
        // poisonous parents. The expected [false, true] means blood passes on only when both
        // parents have it, assuming the query returns children in spawn order.
        out.spawnChildFromBreeding(level, a);
        a.spawnChildFromBreeding(level, b);
        // The three parents are excluded by identity, and the spawner calf was never added, so
        // only the two children remain.
        List<Calf> kids = level.getEntitiesOfClass(Calf.class, a.getBoundingBox().inflate(64), c -> c != a && c != b && c != out);
        assertEquals(List.of(false, true), kids.stream().map(this::poisonous).toList());
    }

    /**
     * orElseThrow fails the test outright if the entity has no extended creature data, rather than
     * treating it as non-poisonous.
     */
    boolean poisonous(Entity e) { return ExtendedCreature.getSafe(e).orElseThrow().hasPoisonousBlood(); }

    @Test
    void J15_campOnlyInForest() {
        var type = BuiltInRegistries.registry(Registries.STRUCTURE_PLACEMENT).get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest_camp"));
        // The placement is decoded from a salt 1, spacing 2, separation 1 config, giving a dense
        // candidate grid near the origin.
        StructurePlacement camp = (StructurePlacement) type.codec().decode(Map.of("salt", 1, "spacing", 2, "separation", 1));
        BiomeSource source = new BiomeSource(level.defaultBiome);
        source.setBiome(2, 2, FOREST);
        source.setBiome(6, 2, FOREST);
        // Seed 0 keeps the candidate chunks the same on every run.
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(new RandomState(), source, 0L);
        assertTrue(camp.isStructureChunk(state, 0, 0));
        // Chunks 1 and 2 must be rejected even though the source returns the forest at two set
        // coordinates and the default biome everywhere else.
        assertFalse(camp.isStructureChunk(state, 1, 0) || camp.isStructureChunk(state, 2, 0));
    }
}
