/*
 * For the faction with ID vampirism:hunter, the highest reachable level becomes 15, replacing
 * whatever the original returned; other factions keep their value.
 */
package co.ralsaren.hunterpatrols.mixin;

import de.teamlapen.vampirism.entity.factions.PlayableFaction;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayableFaction.class, remap = false)
public abstract class PlayableFactionMixin {

    @Inject(method = "getHighestReachableLevel", at = @At("RETURN"), cancellable = true)
    private void vco$hunterCap(CallbackInfoReturnable<Integer> callbackInfoReturnable) {
        // Matched by resource ID, not by instance, so any PlayableFaction carrying that ID is
        // capped at 15.
        if (((PlayableFaction<?>) (Object) this).getID().equals(ResourceLocation.fromNamespaceAndPath("vampirism", "hunter"))) callbackInfoReturnable.setReturnValue(15);
    }
}
