/*
 * Supplies the requirements for hunter level 15. When either method is asked about level 15, it
 * returns HunterLevel15.TRAINER and skips the original; every other level falls through unchanged.
 * The same object serves as both a trainer requirement and a level requirement, so its type must
 * fit both.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.HunterLevel15;

import de.teamlapen.vampirism.entity.player.hunter.HunterLeveling;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HunterLeveling.class, remap = false)
public abstract class HunterLevelingMixin {
    @Inject(method = "getTrainerRequirement", at = @At("HEAD"), cancellable = true)
    private static void trainer(int level, CallbackInfoReturnable<Optional<HunterLeveling.HunterTrainerRequirement>> callback) {
        if (level == 15) callback.setReturnValue(Optional.of(HunterLevel15.TRAINER));
    }

    @Inject(method = "getLevelRequirement", at = @At("HEAD"), cancellable = true)
    private static void level(int level, CallbackInfoReturnable<Optional<HunterLeveling.HunterLevelRequirement>> callback) {
        if (level == 15) callback.setReturnValue(Optional.of(HunterLevel15.TRAINER));
    }
}
