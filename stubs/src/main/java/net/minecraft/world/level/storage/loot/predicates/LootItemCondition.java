// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import java.util.function.Predicate;

public interface LootItemCondition extends Predicate<LootContext> {
}
