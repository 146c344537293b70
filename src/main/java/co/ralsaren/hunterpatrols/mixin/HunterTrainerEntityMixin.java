/*
 * Stops a hunter lord at hunter level 14 from starting training with a hunter trainer by
 * right-clicking it. The interaction is cancelled with a success result, and the server sends the
 * player a denial message.
 */
package co.ralsaren.hunterpatrols.mixin;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.hunter.HunterTrainerEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HunterTrainerEntity.class, remap = false)
public abstract class HunterTrainerEntityMixin {

    @Shadow private Player trainee;

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void vco$denyLevel15ForLord(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        FactionPlayerHandler playerHandler = FactionPlayerHandler.get(player);
        // Every other case falls through to the original interaction: an off-hand use, a sneaking
        // player, another faction or level, or no hunter lord rank.
        if (hand != InteractionHand.MAIN_HAND || player.isShiftKeyDown() || playerHandler.getCurrentFaction() != VReference.HUNTER_FACTION || playerHandler.getCurrentLevel() != 14 || playerHandler.getLordLevel() <= 0 || playerHandler.getLordFaction() != VReference.HUNTER_FACTION) return;
        // Only the server sends the message, so it is not shown twice, while both sides still
        // cancel with the same result.
        if (!player.level().isClientSide) player.displayClientMessage(Component.translatable("message.vco_hunter_patrols.hunter_level_15.lord_denied"), false);
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
