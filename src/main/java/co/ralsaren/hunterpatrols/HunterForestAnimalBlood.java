/*
 * Two lowest-priority handlers decide whether a new animal belongs to the Hunter Forest, and both
 * use mark() to set the flag. Spawns are judged by the animal's own position and births by the
 * position of the first parent. Both handlers skip the client side.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.entity.ExtendedCreature;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Animals that spawn naturally or are bred inside the Hunter Forest are marked as having poisonous blood via their
 * extended-creature data.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class HunterForestAnimalBlood {
    private static final ResourceKey<Biome> FOREST =
            ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest"));

    private HunterForestAnimalBlood() {}

    /**
     * Lowest priority means handlers at higher priorities have already had the chance to cancel
     * the spawn before this check runs.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void spawn(FinalizeSpawnEvent event) {
        if (event.isSpawnCancelled()) {
            return;
        }
        MobSpawnType type = event.getSpawnType();
        // Only natural and chunk-generation spawns count here. Spawn eggs, spawners and commands
        // are ignored, and bred young are handled by breed.
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION) {
            return;
        }
        // The biome is read from the event's level at the animal's block position.
        if (event.getEntity() instanceof Animal animal && !animal.level().isClientSide
                && event.getLevel().getBiome(animal.blockPosition()).is(FOREST)) {
            mark(animal);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void breed(BabyEntitySpawnEvent event) {
        // The biome is taken at parent A's block position, not the child's.
        if (event.getChild() instanceof Animal animal && !animal.level().isClientSide
                && event.getParentA().level().getBiome(event.getParentA().blockPosition()).is(FOREST)) {
            mark(animal);
        }
    }

    private static void mark(Animal animal) {
        // getSafe gives an empty Optional for creatures without extended data, and in that case
        // nothing is changed.
        ExtendedCreature.getSafe(animal).ifPresent(creature -> creature.setPoisonousBlood(true));
    }
}
