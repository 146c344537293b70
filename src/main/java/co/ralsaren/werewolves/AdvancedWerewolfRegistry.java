/*
 * Registers an "advanced_werewolf" entity type through a deferred register, which init must attach
 * to the mod event bus. Mod-bus events then give the type its attributes and, on the client only,
 * its renderer. Both the attributes and the renderer class come from the alpha werewolf. The
 * type's holder is read only inside these event handlers, after registration has filled it.
 */
package co.ralsaren.werewolves;

import de.teamlapen.werewolves.client.render.WerewolfAlphaRenderer;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The alpha werewolf's size and attributes; nothing spawns it naturally, so it counts as a plain monster. */
@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class AdvancedWerewolfRegistry {
    /**
     * Every id this register creates falls under the "vco_hunter_patrols" namespace.
     */
    private static final DeferredRegister<EntityType<?>> TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "vco_hunter_patrols");
    /**
     * The supplier runs during registration, not at class load. The hitbox is 0.8 wide and 2.0
     * tall, and clients track the entity within 10 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AdvancedWerewolfEntity>> ADVANCED_WEREWOLF =
            TYPES.register("advanced_werewolf",
                    () -> EntityType.Builder.<AdvancedWerewolfEntity>of(AdvancedWerewolfEntity::new, MobCategory.MONSTER)
                            .sized(0.8F, 2.0F)
                            .clientTrackingRange(10)
                            .build("vco_hunter_patrols:advanced_werewolf"));

    private AdvancedWerewolfRegistry() {}

    /**
     * Without this call the type is never registered, and the attribute and renderer handlers have
     * no type to attach to.
     */
    public static void init(IEventBus modBus) {
        TYPES.register(modBus);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Attributes come from the alpha werewolf's builder, so any change to that builder also
        // changes this entity.
        event.put(ADVANCED_WEREWOLF.get(), WerewolfAlphaEntity.getAttributeBuilder().build());
    }

    /** Client-only, so the renderer is never loaded on a dedicated server. */
    @EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Client {
        private Client() {}

        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            // The entity is drawn with the alpha werewolf's renderer class.
            event.registerEntityRenderer(ADVANCED_WEREWOLF.get(), WerewolfAlphaRenderer::new);
        }
    }
}
