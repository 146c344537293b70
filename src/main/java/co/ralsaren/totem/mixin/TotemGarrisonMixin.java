/*
 * Hooks the totem block entity into this mod's services at three points: after each per-second
 * capture step, after every server tick, and whenever a capture stops. Tail and return injections
 * mean the totem has already done its own work for that step before TotemService or
 * CoreProtectionLevelTwo sees it.
 */
package co.ralsaren.totem.mixin;

import co.ralsaren.totem.CoreProtectionLevelTwo;
import co.ralsaren.totem.TotemService;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TotemBlockEntity.class, remap = false)
public abstract class TotemGarrisonMixin {

    @Inject(method = "serverTickSecondCapture", at = @At("TAIL"))
    private void vco$garrison(int hunters, CallbackInfo callback) {TotemService.raidTick((TotemBlockEntity) (Object) this);}

    /**
     * The target serverTick is static and takes the totem as an argument, so this handler is
     * static and uses that parameter rather than this.
     */
    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void vco$coreProtection(
            Level level,
            BlockPos position,
            BlockState state,
            TotemBlockEntity totem,
            CallbackInfo callback
    ) {
        CoreProtectionLevelTwo.tick(totem);
    }

    /**
     * One handler covers three methods. Because it injects at every return point, ended runs
     * whichever way the capture stops, including early returns.
     */
    @Inject(method = {"abortCapture", "breakCapture", "completeCapture"}, at = @At("RETURN"))
    private void vco$ended(CallbackInfo callback) {TotemService.ended((TotemBlockEntity) (Object) this);}
}
