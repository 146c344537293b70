/*
 * Client-only mod-bus subscriber that binds the brigadier entity type to HunterBrigadierRenderer
 * when entity renderers are registered.
 */
package co.ralsaren.hunterpatrols;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid="vco_hunter_patrols",bus=EventBusSubscriber.Bus.MOD,value=Dist.CLIENT)
public final class HunterBrigadierClient {
    private HunterBrigadierClient(){}

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event){event.registerEntityRenderer(HunterBrigadierRegistry.BRIGADIER.get(),HunterBrigadierRenderer::new);}
}
