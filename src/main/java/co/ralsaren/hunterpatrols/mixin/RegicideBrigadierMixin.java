/*
 * Lets killed-entity advancement criteria that target exactly the vampire baron also trigger when
 * a player kills the hunter brigadier. The check runs only when the original match failed. It then
 * needs the killed entity to be of the brigadier type and the criterion's killing-blow predicate,
 * if any, to match. The criterion's entity predicate must be a single THIS property condition
 * equal to a plain baron-type predicate; any extra condition leaves the result false.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.HunterBrigadierEntity;
import co.ralsaren.hunterpatrols.HunterBrigadierRegistry;

import de.teamlapen.vampirism.core.ModEntities;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.KilledTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KilledTrigger.TriggerInstance.class)
public abstract class RegicideBrigadierMixin {

    @Inject(method = "matches", at = @At("RETURN"), cancellable = true)
    private void vco$allowBrigadierForRegicide(ServerPlayer player, LootContext killedCtx, DamageSource killingBlow, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        if (callbackInfoReturnable.getReturnValue()) return;
        // The exact entity type is compared, so other entities of the brigadier class do not
        // qualify.
        if (!(killedCtx.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof HunterBrigadierEntity brigadier) || brigadier.getType() != HunterBrigadierRegistry.BRIGADIER.get()) return;

        KilledTrigger.TriggerInstance trigger = (KilledTrigger.TriggerInstance) (Object) this;
        // A criterion that also constrains the killing blow still needs that blow to match before
        // the brigadier is accepted.
        if (trigger.killingBlow().isPresent() && !trigger.killingBlow().get().matches(player, killingBlow)) return;

        if (trigger.entityPredicate().isEmpty()) return;
        var entityPredicate = trigger.entityPredicate().get();
        // Reads the condition list held inside the context-aware predicate through an accessor
        // mixin.
        var conditions = ((ContextAwarePredicateAccessor) (Object) entityPredicate).vco$getConditions();
        // Criteria with more than one condition, another kind of condition, or one aimed at
        // another entity are left unchanged.
        if (conditions.size() != 1 || !(conditions.getFirst() instanceof LootItemEntityPropertyCondition condition) || condition.entityTarget() != LootContext.EntityTarget.THIS) return;
        if (condition.predicate().isEmpty()) return;

        // Only criteria that match exactly the vampire baron also accept the brigadier
        EntityPredicate baronPredicate = EntityPredicate.Builder.entity().of(ModEntities.VAMPIRE_BARON.get()).build();
        if (baronPredicate.equals(condition.predicate().get())) callbackInfoReturnable.setReturnValue(true);
    }
}
