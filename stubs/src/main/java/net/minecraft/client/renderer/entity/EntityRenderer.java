// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /**
     * This stub returns null, while in Minecraft this method is abstract.
     */
    public ResourceLocation getTextureLocation(T entity) { return null; }
}
