// Stand-in for de.teamlapen.werewolves.client.render.WerewolfAlphaRenderer.
package de.teamlapen.werewolves.client.render;

import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class WerewolfAlphaRenderer extends EntityRenderer<WerewolfAlphaEntity> {
    public WerewolfAlphaRenderer(EntityRendererProvider.Context context) {}
}
