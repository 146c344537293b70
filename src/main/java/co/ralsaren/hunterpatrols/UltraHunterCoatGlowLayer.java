/*
 * Renders a glowing, color-cycling overlay on each piece of ultra hunter gear a player is wearing.
 * render picks one color from the entity age, then calls renderSlot for each of the four armor
 * slots. For a slot holding the matching piece, renderSlot poses a separate armor-shaped model
 * like the player model, shows only that slot's parts and draws it full bright with the glow
 * texture. matches, setPartVisibility and animatedColor are package-level so the brigadier layer
 * can reuse them, and UltraHunterCoatClient supplies the inner and outer models.
 */
package co.ralsaren.hunterpatrols;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class UltraHunterCoatGlowLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation OUTER_GLOW = ResourceLocation.fromNamespaceAndPath(
            "vco_hunter_patrols", "textures/models/armor/ultra_hunter_coat_layer_1_glow.png");
    private static final ResourceLocation INNER_GLOW = ResourceLocation.fromNamespaceAndPath(
            "vco_hunter_patrols", "textures/models/armor/ultra_hunter_coat_layer_2_glow.png");
    /**
     * Color stops for the cycle, walked in order and wrapping from the last back to the first,
     * each with full alpha. Changing the count changes how long each step lasts, since the 40-tick
     * cycle is split evenly among the stops.
     */
    private static final int[] COLORS = {0xFFFF73DD, 0xFFFF42D0, 0xFFE044FF, 0xFF923CFF, 0xFFE044FF, 0xFFFF42D0};

    private final HumanoidModel<AbstractClientPlayer> inner;
    private final HumanoidModel<AbstractClientPlayer> outer;

    public UltraHunterCoatGlowLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
            HumanoidModel<AbstractClientPlayer> inner, HumanoidModel<AbstractClientPlayer> outer) {
        super(parent);
        this.inner = inner;
        this.outer = outer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        int color = animatedColor(ageInTicks);

        renderSlot(poseStack, buffers, player, EquipmentSlot.HEAD, this.outer, OUTER_GLOW, color);
        renderSlot(poseStack, buffers, player, EquipmentSlot.CHEST, this.outer, OUTER_GLOW, color);
        // Leggings use the inner model and second glow texture, while the other three slots share
        // the outer model and first texture.
        renderSlot(poseStack, buffers, player, EquipmentSlot.LEGS, this.inner, INNER_GLOW, color);
        renderSlot(poseStack, buffers, player, EquipmentSlot.FEET, this.outer, OUTER_GLOW, color);
    }

    private void renderSlot(PoseStack poseStack, MultiBufferSource buffers, AbstractClientPlayer player,
                            EquipmentSlot slot, HumanoidModel<AbstractClientPlayer> model, ResourceLocation texture,
                            int color) {
        ItemStack stack = player.getItemBySlot(slot);
        // Empty slots and any other item make matches return false, so nothing is drawn for them.
        if (!matches(slot, stack)) return;

        // Copying the parent's properties makes the glow model follow the player's current
        // animation instead of a default pose.
        this.getParentModel().copyPropertiesTo(model);
        setPartVisibility(model, slot);
        poseStack.pushPose();
        // The 1% scale-up lifts the glow surface just off the armor beneath it, and push and pop
        // keep the scale from reaching the next slot or layer.
        poseStack.scale(1.01F, 1.01F, 1.01F);
        // The eyes render type with full-bright light makes the glow ignore world lighting, and
        // color tints the texture.
        model.renderToBuffer(poseStack, buffers.getBuffer(RenderType.eyes(texture)), LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, color);
        poseStack.popPose();
    }

    /**
     * True only when the stack is the ultra item registered for that exact slot, while hand slots
     * always yield false.
     */
    static boolean matches(EquipmentSlot slot, ItemStack stack) {
        return switch (slot) {
            case HEAD -> stack.is(UltraHunterGear.ULTRA_HEAD.get());
            case CHEST -> stack.is(UltraHunterGear.ULTRA_CHEST.get());
            case LEGS -> stack.is(UltraHunterGear.ULTRA_LEGS.get());
            case FEET -> stack.is(UltraHunterGear.ULTRA_FEET.get());
            default -> false;
        };
    }

    static void setPartVisibility(HumanoidModel<?> model, EquipmentSlot slot) {
        // Hiding everything first means only the parts switched on below are drawn, whatever the
        // model showed for a previous slot.
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> {
                model.head.visible = true;
                model.hat.visible = true;
            }
            case CHEST -> {
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
            }
            // Leggings also show the body part alongside both legs.
            case LEGS -> {
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            case FEET -> {
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
        }
    }

    /**
     * Maps age in ticks to a color that loops every 40 ticks through COLORS, blending between
     * neighboring stops. Example: age 50 gives 50 % 40 = 10 and 10 / 40 * 6 = 1.5, so index is 1
     * and raw is 0.5. Then t = 0.25 * 2 = 0.5, a half-way blend of COLORS[1] and COLORS[2].
     */
    static int animatedColor(float ageInTicks) {
        float position = ageInTicks % 40.0F / 40.0F * COLORS.length;
        int index = (int) position;
        float raw = position - index;
        // Smoothstep easing gives t zero slope at both ends of each step, so the color lingers
        // near each stop instead of changing at a constant rate.
        float t = raw * raw * (3.0F - 2.0F * raw);
        int first = COLORS[index % COLORS.length];
        // The modulo wraps the last stop back to the first, so as age nears 40 the color
        // approaches COLORS[0] and the cycle has no jump at the boundary.
        int second = COLORS[(index + 1) % COLORS.length];
        // Each channel is blended on its own and shifted back into place, with alpha forced to
        // full.
        return 0xFF000000
                | lerp(first >> 16 & 0xFF, second >> 16 & 0xFF, t) << 16
                | lerp(first >> 8 & 0xFF, second >> 8 & 0xFF, t) << 8
                | lerp(first & 0xFF, second & 0xFF, t);
    }

    /**
     * With value between 0 and 1 the result stays between from and to, so a channel never exceeds
     * 255 and spills into its neighbor.
     */
    private static int lerp(int from, int to, float value) {
        return Math.round(from + (to - from) * value);
    }
}
