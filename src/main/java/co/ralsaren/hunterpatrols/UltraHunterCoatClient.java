/*
 * Attaches the ultra hunter coat glow layer to the player renderers on the client. Each player
 * skin type gets its own pair of baked armor models, slim or regular, so the glow follows that
 * skin's arm shape.
 */
package co.ralsaren.hunterpatrols;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class UltraHunterCoatClient {
    private UltraHunterCoatClient() {}

    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Adds one glow layer to the renderer of each skin type the event lists.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            boolean slim = skin == PlayerSkin.Model.SLIM;
            renderer.addLayer(new UltraHunterCoatGlowLayer(
                    renderer,
                    new HumanoidModel<>(event.getContext().bakeLayer(
                            slim ? ModelLayers.PLAYER_SLIM_INNER_ARMOR : ModelLayers.PLAYER_INNER_ARMOR)),
                    new HumanoidModel<>(event.getContext().bakeLayer(
                            slim ? ModelLayers.PLAYER_SLIM_OUTER_ARMOR : ModelLayers.PLAYER_OUTER_ARMOR))));
        }
    }
}
