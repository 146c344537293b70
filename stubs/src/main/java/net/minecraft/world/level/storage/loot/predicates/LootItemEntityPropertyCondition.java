// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import java.util.*;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
    public boolean test(LootContext context) {
        // Targets other than THIS always fail here, unlike the game.
        return predicate.isEmpty() || entityTarget == LootContext.EntityTarget.THIS && predicate.get().matches(context.getParamOrNull(LootContextParams.THIS_ENTITY));
    }
}
