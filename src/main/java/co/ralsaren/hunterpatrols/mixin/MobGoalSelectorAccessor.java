/*
 * Exposes a mob's goal and target selectors and writes its target field directly, which bypasses
 * the setTarget method.
 */
package co.ralsaren.hunterpatrols.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobGoalSelectorAccessor {

    @Accessor("goalSelector")
    GoalSelector vco$getGoalSelector();

    @Accessor("targetSelector")
    GoalSelector vco$getTargetSelector();

    @Accessor("target")
    void vco$setTargetDirect(LivingEntity target);
}
