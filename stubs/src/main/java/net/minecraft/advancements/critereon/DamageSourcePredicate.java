// Stand-in for net.minecraft.advancements.critereon.DamageSourcePredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import java.util.*;

public record DamageSourcePredicate(Optional<EntityPredicate> sourceEntity) {
    /**
     * Tests the source entity only; Minecraft also checks tags.
     */
    public boolean matches(ServerPlayer player, DamageSource source) { return sourceEntity.map(p -> p.matches(source.getEntity())).orElse(true); }
}
