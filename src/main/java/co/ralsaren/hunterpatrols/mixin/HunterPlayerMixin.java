/*
 * Forces HunterPlayer.getMaxLevel to return 15 for every hunter player and cancels the original
 * method. This matches the level 15 requirements added by HunterLevelingMixin.
 */
package co.ralsaren.hunterpatrols.mixin;

import de.teamlapen.vampirism.entity.player.hunter.HunterPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HunterPlayer.class, remap = false)
public abstract class HunterPlayerMixin {
    @Inject(method = "getMaxLevel", at = @At("HEAD"), cancellable = true)
    private void max(CallbackInfoReturnable<Integer> callback) {
        callback.setReturnValue(15);
    }
}
