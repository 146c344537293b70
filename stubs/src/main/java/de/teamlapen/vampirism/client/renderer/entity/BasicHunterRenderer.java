// Stand-in for de.teamlapen.vampirism.client.renderer.entity.BasicHunterRenderer.
package de.teamlapen.vampirism.client.renderer.entity;

import de.teamlapen.vampirism.client.model.BasicHunterModel;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class BasicHunterRenderer extends LivingEntityRenderer<BasicHunterEntity, BasicHunterModel<BasicHunterEntity>> {
    public BasicHunterRenderer(EntityRendererProvider.Context context) { super(context, new BasicHunterModel<>(), 0.5F); }
    protected PlayerSkin determineTextureAndModel(BasicHunterEntity entity) {
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("vampirism", "textures/entity/hunter/hunter_" + entity.getEntityTextureType() + ".png"), null, null, null, PlayerSkin.Model.WIDE, true);
    }
    public ResourceLocation getTextureLocation(BasicHunterEntity entity) { return determineTextureAndModel(entity).texture(); }
}
