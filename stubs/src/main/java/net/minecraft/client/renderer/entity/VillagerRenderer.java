// Stand-in for net.minecraft.client.renderer.entity.VillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends EntityRenderer<Villager> {
    /**
     * This stub builds no model, unlike Minecraft's renderer.
     */
    public VillagerRenderer(EntityRendererProvider.Context context) {}
}
