/*
 * Registers the hunter brigadier entity type under the vco_hunter_patrols namespace and supplies
 * its attributes and spawn placement through mod-bus events. init must be called with the mod
 * event bus so the deferred register adds the type. The two event handlers then resolve BRIGADIER,
 * which only holds a value after that registration has run.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.api.VEnums;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class HunterBrigadierRegistry {
    private static final DeferredRegister<EntityType<?>> TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "vco_hunter_patrols");
    /**
     * The entity is 0.6 by 1.95 blocks, is tracked by clients within range 10 and has updates sent
     * every 2 ticks. It uses Vampirism's hunter creature category instead of a vanilla one.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HunterBrigadierEntity>> BRIGADIER =
            TYPES.register("hunter_brigadier",
                    () -> EntityType.Builder.of(
                                    HunterBrigadierEntity::new,
                                    VEnums.HUNTER_CATEGORY.getValue())
                            .sized(0.6F, 1.95F)
                            .clientTrackingRange(10)
                            .updateInterval(2)
                            .build("vco_hunter_patrols:hunter_brigadier"));

    private HunterBrigadierRegistry() {}

    public static void init(IEventBus modBus) {
        TYPES.register(modBus);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // The game expects default attributes for each living entity type, and they come from
        // HunterBrigadierEntity.attributes().
        event.put(BRIGADIER.get(), HunterBrigadierEntity.attributes().build());
    }

    @SubscribeEvent
    public static void placements(RegisterSpawnPlacementsEvent event) {
        // Ground spawns are placed on the highest motion-blocking block, ignoring leaves. OR
        // combines this predicate with any other registered for the type, so a spawn passes if
        // either allows it.
        event.register(BRIGADIER.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, HunterBrigadierEntity::spawnPredicateBrigadier,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }
}
