/*
 * Registers the lycanthrope villager entity type on the mod bus, gives it the vanilla villager
 * attributes, and on the client draws it with the vanilla villager renderer. Both attributes and
 * renderers read TYPE, which stays null until register has run.
 */
package co.ralsaren.lycan;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The lycanthrope villager entity type, with villager attributes and the villager renderer.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class LycanRegistry {
    /** Bound when the entity type registry fires. */
    public static EntityType<LycanthropeVillager> TYPE;

    private LycanRegistry() {}

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent fires once for each registry; passing Registries.ENTITY_TYPE runs the
        // lambda only for entity types, and TYPE is assigned inside it.
        event.register(Registries.ENTITY_TYPE, helper -> helper.register(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "lycanthrope_villager"),
                TYPE = EntityType.Builder.<LycanthropeVillager>of(LycanthropeVillager::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(10)
                        .build("vco_hunter_patrols:lycanthrope_villager")));
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // A living entity type needs an attribute set registered here, and this one reuses the
        // villager's health, speed and other values.
        event.put(TYPE, Villager.createAttributes().build());
    }

    /**
     * This class is registered only on the client, so the renderer classes stay off a dedicated
     * server.
     */
    @EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Client {
        private Client() {}

        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            // The lycan is drawn exactly like an ordinary villager.
            event.registerEntityRenderer(TYPE, VillagerRenderer::new);
        }
    }
}
