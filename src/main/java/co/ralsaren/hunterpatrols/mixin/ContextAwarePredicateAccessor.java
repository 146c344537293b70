/*
 * Exposes the conditions field of ContextAwarePredicate through a generated getter, so mod code
 * can read the loot conditions a predicate holds.
 */
package co.ralsaren.hunterpatrols.mixin;

import java.util.List;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ContextAwarePredicate.class)
public interface ContextAwarePredicateAccessor {
    @Accessor("conditions")
    List<LootItemCondition> vco$getConditions();
}
