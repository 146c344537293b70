/*
 * Supplies the spawn chance and faction roll used by HunterPatrolHandler, both based on the biome
 * at the player's block position. By day the chance is 0.10 in hunter_forest and 0.05 elsewhere;
 * at night it is 0.15 and 0.10.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.core.ModBiomes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public final class PatrolBiomeBoost {

    private static final ResourceKey<Biome> HUNTER_FOREST =
            ResourceKey.create(Registries.BIOME,
                    ResourceLocation.fromNamespaceAndPath(
                            "vco_hunter_patrols", "hunter_forest"));

    private PatrolBiomeBoost() {}

    public static float getPatrolChance(ServerLevel level, ServerPlayer player) {
        if (level.isDay()) return getHunterPatrolChance(level, player);
        return level.getBiome(player.blockPosition()).is(HUNTER_FOREST) ? 0.15f : 0.10f;
    }

    public static float getHunterPatrolChance(ServerLevel level, ServerPlayer player) {
        return level.getBiome(player.blockPosition()).is(HUNTER_FOREST) ? 0.10f : 0.05f;
    }

    public static int nextFactionRoll(RandomSource random, int exclusiveBound, ServerLevel level, ServerPlayer player) {
        // A result of 0 selects a vampire patrol. At night in Vampirism's vampire forest it is
        // always 0, with no random draw.
        if (!level.isDay() && level.getBiome(player.blockPosition()).is(ModBiomes.VAMPIRE_FOREST)) return 0;
        if (!level.isDay() && level.getBiome(player.blockPosition()).is(HUNTER_FOREST)) {
            // In hunter_forest at night nextInt(3) == 0 gives vampires one chance in three instead
            // of the default one in exclusiveBound.
            return random.nextInt(3) == 0 ? 0 : 1;
        }
        return random.nextInt(exclusiveBound);
    }
}
