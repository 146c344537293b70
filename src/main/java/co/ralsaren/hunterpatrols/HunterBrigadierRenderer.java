/*
 * Draws hunter brigadiers with Vampirism's basic hunter renderer, choosing the player skin for
 * each entity and adding a glow layer for the coat. Both the model choice and the texture lookup
 * go through skinFor, so they stay in agreement.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.client.renderer.entity.BasicHunterRenderer;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

/** Renderer for hunter brigadiers. The skin follows the brigadier's rank, or is the creator skin when that is set. */
public final class HunterBrigadierRenderer extends BasicHunterRenderer {
    /**
     * Index 0 holds rank 1. skinFor clamps the index into 0..5, so the array must keep six
     * entries.
     */
    private static final PlayerSkin[] RANK_SKINS = {
            skin("hunter_brigadier_rank_1"), skin("hunter_brigadier_rank_2"), skin("hunter_brigadier_rank_3"),
            skin("hunter_brigadier_rank_4"), skin("hunter_brigadier_rank_5"), skin("hunter_brigadier_rank_6")
    };
    private static final PlayerSkin CREATOR = skin("hunter_brigadier_creator");

    public HunterBrigadierRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The glow layer gets models baked from the player inner and outer armour layers.
        addLayer(new UltraHunterCoatBrigadierGlowLayer(this,
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR))));
    }

    @Override
    protected PlayerSkin determineTextureAndModel(BasicHunterEntity hunter) {
        return skinFor(hunter);
    }
  
    @Override
    public ResourceLocation getTextureLocation(BasicHunterEntity hunter) {
        return skinFor(hunter).texture();
    }

    private static PlayerSkin skinFor(BasicHunterEntity hunter) {
        if (hunter instanceof HunterBrigadierEntity brigadier) {
            if (brigadier.hasCreatorSkin()) {
                return CREATOR;
            }
            // The index is the rank minus one, clamped to 0..5. Rank 3 gives index 2, rank 0 or
            // below gives 0, and rank 9 gives 5.
            return RANK_SKINS[Math.max(0, Math.min(5, brigadier.getBrigadierRank() - 1))];
        }
        // Any other hunter passed to this renderer falls back to the rank 1 skin.
        return RANK_SKINS[0];
    }

    private static PlayerSkin skin(String name) {
        // Textures are read from textures/entity/<name>.png in the mod namespace. No skin URL,
        // cape or elytra is set, the wide arm model is used and the skin is marked secure.
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols",
                "textures/entity/" + name + ".png"), null, null, null, PlayerSkin.Model.WIDE, true);
    }
}
