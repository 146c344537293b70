// Stand-in for net.minecraft.advancements.critereon.KilledTrigger.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.storage.loot.LootContext;
import java.util.*;

public class KilledTrigger {
    /**
     * Has no player predicate, unlike Minecraft's instance, which starts with one.
     */
    public record TriggerInstance(Optional<ContextAwarePredicate> entityPredicate, Optional<DamageSourcePredicate> killingBlow) {
        public boolean matches(ServerPlayer player, LootContext context, DamageSource source) {
            return entityPredicate.map(p -> p.matches(context)).orElse(true) && killingBlow.map(p -> p.matches(player, source)).orElse(true);
        }
    }
}
