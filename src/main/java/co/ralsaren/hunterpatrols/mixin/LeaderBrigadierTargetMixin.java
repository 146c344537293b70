/*
 * Gives vampire barons and werewolf alphas a target goal for the hunter brigadier, added after
 * their own goals are registered.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.HunterBrigadierEntity;
import co.ralsaren.hunterpatrols.HunterBrigadierRegistry;

import de.teamlapen.vampirism.entity.vampire.VampireBaronEntity;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ VampireBaronEntity.class, WerewolfAlphaEntity.class })
public abstract class LeaderBrigadierTargetMixin extends PathfinderMob {

    protected LeaderBrigadierTargetMixin(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    @Inject(method = "registerGoals", at = @At("TAIL"), remap = false)
    private void vco$targetBrigadier(CallbackInfo callbackInfo) {
        // Target priority 4, a random check interval of 10, line of sight required and
        // reachability not required; the predicate also requires the exact brigadier entity type,
        // so other entities of the HunterBrigadierEntity class are not targeted.
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, HunterBrigadierEntity.class, 10, true, false,
                other -> other.isAlive() && other.getType() == HunterBrigadierRegistry.BRIGADIER.get()));
    }
}
