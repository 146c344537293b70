/*
 * Draws the pulsing glow overlay on a hunter entity, but only when it is a HunterBrigadierEntity
 * whose brigadier rank is exactly 6. It reuses the static helpers of UltraHunterCoatGlowLayer for
 * the per-frame color, the item check per slot and the part visibility. A brigadier's glow
 * therefore follows the same rules and color cycle as a player's. The two armor models passed in
 * are posed from the parent model before each draw.
 */
package co.ralsaren.hunterpatrols;

import com.mojang.blaze3d.vertex.PoseStack;

import de.teamlapen.vampirism.client.model.BasicHunterModel;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public final class UltraHunterCoatBrigadierGlowLayer
        extends RenderLayer<BasicHunterEntity, BasicHunterModel<BasicHunterEntity>> {
    private static final ResourceLocation OUTER = ResourceLocation.fromNamespaceAndPath(
            "vco_hunter_patrols", "textures/models/armor/ultra_hunter_coat_layer_1_glow.png");
    private static final ResourceLocation INNER = ResourceLocation.fromNamespaceAndPath(
            "vco_hunter_patrols", "textures/models/armor/ultra_hunter_coat_layer_2_glow.png");
    /**
     * Armor-shaped models for the glow: inner is used only for the legs slot, and outer for head,
     * chest and feet, matching the two glow textures.
     */
    private final HumanoidModel<BasicHunterEntity> inner, outer;

    public UltraHunterCoatBrigadierGlowLayer(
            RenderLayerParent<BasicHunterEntity, BasicHunterModel<BasicHunterEntity>> parent,
            HumanoidModel<BasicHunterEntity> inner, HumanoidModel<BasicHunterEntity> outer) {
        super(parent); this.inner = inner; this.outer = outer;
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, BasicHunterEntity entity,
            float limbSwing, float limbAmount, float partialTick, float age, float yaw, float pitch) {
        // Any other hunter, or a brigadier of any other rank, gets no glow, and the check runs
        // before any color work.
        if (!(entity instanceof HunterBrigadierEntity brigadier) || brigadier.getBrigadierRank() != 6) return;
        // One color is computed per frame from the age in ticks and shared by all four slots, so
        // the pieces pulse in step with a player's glow.
        int color = UltraHunterCoatGlowLayer.animatedColor(age);
        renderSlot(pose, buffers, entity, EquipmentSlot.HEAD, this.outer, OUTER, color);
        renderSlot(pose, buffers, entity, EquipmentSlot.CHEST, this.outer, OUTER, color);
        renderSlot(pose, buffers, entity, EquipmentSlot.LEGS, this.inner, INNER, color);
        renderSlot(pose, buffers, entity, EquipmentSlot.FEET, this.outer, OUTER, color);
    }
    private void renderSlot(PoseStack pose, MultiBufferSource buffers, BasicHunterEntity hunter,
            EquipmentSlot slot, HumanoidModel<BasicHunterEntity> model, ResourceLocation texture, int color) {
        // Skips the slot unless it holds the matching ultra gear piece, so a partial set glows
        // only on the pieces worn.
        if (!UltraHunterCoatGlowLayer.matches(slot, hunter.getItemBySlot(slot))) return;
        // Gives the glow model the parent's current pose, then leaves only this slot's parts
        // visible.
        this.getParentModel().copyPropertiesTo(model); UltraHunterCoatGlowLayer.setPartVisibility(model, slot);
        // The 1% scale keeps the glow just outside the armor it covers, and popPose undoes it for
        // later slots and layers.
        pose.pushPose(); pose.scale(1.01f, 1.01f, 1.01f);
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.eyes(texture)),
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, color);
        pose.popPose();
    }
}
