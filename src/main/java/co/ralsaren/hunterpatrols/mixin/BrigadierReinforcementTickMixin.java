/*
 * After every Vampirism entity tick finishes, runs BrigadierSquad.tick for hunter entities only;
 * all other Vampirism entities are unaffected.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.BrigadierSquad;

import de.teamlapen.vampirism.entity.VampirismEntity;
import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VampirismEntity.class)
public abstract class BrigadierReinforcementTickMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void vco$applyBrigadierSquadOrder(CallbackInfo callback) {
        // The cast through Object is needed because the mixin class is not itself a subtype of the
        // hunter class at compile time.
        if ((Object) this instanceof HunterBaseEntity hunter) {
            BrigadierSquad.tick(hunter);
        }
    }
}
