// Stand-in for net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * No damage type is held, unlike the game's sources.
 */
public class DamageSource {
    private final Entity directEntity, entity;
    public DamageSource() { this(null); }
    public DamageSource(Entity entity) { this(entity, entity); }
    public DamageSource(Entity directEntity, Entity entity) {
        this.directEntity = directEntity;
        this.entity = entity;
    }
    public Entity getDirectEntity() { return directEntity; }
    public Entity getEntity() { return entity; }
}
