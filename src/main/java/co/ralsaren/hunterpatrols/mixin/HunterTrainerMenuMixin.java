/*
 * Guards the hunter trainer menu for a hunter at level 14 who is also a hunter lord. canLevelup is
 * forced to false for that player, so the menu does not offer a level-up. If a level-up click
 * still arrives, onLevelupClicked is cancelled before the original runs, and the server sends a
 * denial message. Both checks share the same lord test.
 */
package co.ralsaren.hunterpatrols.mixin;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.inventory.HunterTrainerMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HunterTrainerMenu.class, remap = false)
public abstract class HunterTrainerMenuMixin {

    @Shadow private Player player;

    @Inject(method = "canLevelup", at = @At("HEAD"), cancellable = true)
    private void vco$level15CanLevelUp(CallbackInfoReturnable<Boolean> cir) {
        FactionPlayerHandler playerHandler = FactionPlayerHandler.get(this.player);
        // For every other player, nothing is set and the original canLevelup decides.
        if (playerHandler.getCurrentFaction() == VReference.HUNTER_FACTION && playerHandler.getCurrentLevel() == 14 && vco$isHunterLord(playerHandler)) cir.setReturnValue(false);
    }

    @Inject(method = "onLevelupClicked", at = @At("HEAD"), cancellable = true)
    private void vco$denyLevel15ForLord(CallbackInfo callbackInfo) {
        FactionPlayerHandler playerHandler = FactionPlayerHandler.get(this.player);
        if (playerHandler.getCurrentFaction() != VReference.HUNTER_FACTION || playerHandler.getCurrentLevel() != 14) return;
        if (vco$isHunterLord(playerHandler)) {
            // Cancelling at HEAD skips the whole original level-up, and the message is sent only
            // from the server side.
            callbackInfo.cancel();
            if (!this.player.level().isClientSide()) this.player.displayClientMessage(Component.translatable("message.vco_hunter_patrols.hunter_level_15.lord_denied"), false);
        }
    }

    /**
     * A lord rank in another faction does not count, so both lordLevel and lordFaction are
     * checked.
     */
    private static boolean vco$isHunterLord(FactionPlayerHandler playerHandler) {
        return playerHandler.getLordLevel() > 0 && playerHandler.getLordFaction() == VReference.HUNTER_FACTION;
    }
}
