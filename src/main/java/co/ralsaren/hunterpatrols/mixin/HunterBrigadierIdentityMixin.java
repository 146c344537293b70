/*
 * Skips checkImobConversion entirely for HunterBrigadierEntity instances, so that method can never
 * change them. All other Vampirism entities run it normally.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.HunterBrigadierEntity;

import de.teamlapen.vampirism.entity.VampirismEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VampirismEntity.class)
public abstract class HunterBrigadierIdentityMixin {
    @Inject(method = "checkImobConversion", at = @At("HEAD"), cancellable = true, remap = false)
    private void vco$keepBrigadierEntityType(CallbackInfo callback) {
        if ((Object) this instanceof HunterBrigadierEntity) {
            callback.cancel();
        }
    }
}
