/*
 * After a hunter's registerGoals runs, adds brigadier behaviour. One assist goal goes in the
 * target selector and a separate assist instance in the goal selector, both at priority -1 so they
 * rank ahead of goals at 0 or higher. A follow goal is added at priority 1.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.BrigadierAssistGoal;
import co.ralsaren.hunterpatrols.BrigadierFollowGoal;

import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HunterBaseEntity.class)
public abstract class HunterBrigadierGoalsMixin extends Mob {
    /**
     * Exists only so the mixin can extend Mob and reach goalSelector and targetSelector; it is
     * never called.
     */
    protected HunterBrigadierGoalsMixin(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"), remap = false)
    private void vco$brigadierGoals(CallbackInfo callback) {
        HunterBaseEntity hunter = (HunterBaseEntity) (Object) this;
        targetSelector.addGoal(-1, new BrigadierAssistGoal(hunter));
        goalSelector.addGoal(-1, new BrigadierAssistGoal(hunter));
        goalSelector.addGoal(1, new BrigadierFollowGoal(hunter));
    }
}
