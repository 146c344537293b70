// Stand-in for net.minecraft.advancements.critereon.ContextAwarePredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import java.util.*;

public class ContextAwarePredicate {
    private List<LootItemCondition> conditions;
    public ContextAwarePredicate(List<LootItemCondition> conditions) { this.conditions = conditions; }
    public boolean matches(LootContext context) { return conditions.stream().allMatch(c -> c.test(context)); }
}
