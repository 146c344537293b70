// Stand-in for net.minecraft.advancements.critereon.EntityPredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import java.util.*;

public record EntityPredicate(Optional<EntityType<?>> type) {
    /**
     * Matches on type alone, without Minecraft's level and position arguments.
     */
    public boolean matches(Entity entity) { return entity != null && type.map(t -> entity.getType() == t).orElse(true); }
    public static class Builder {
        private EntityType<?> type;
        public static EntityPredicate.Builder entity() { return new Builder(); }
        public EntityPredicate.Builder of(EntityType<?> type) { this.type = type; return this; }
        public EntityPredicate build() { return new EntityPredicate(Optional.ofNullable(type)); }
    }
}
