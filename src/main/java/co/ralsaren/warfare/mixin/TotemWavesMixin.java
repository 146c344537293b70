/*
 * Hooks Vampirism's totem capture tick so raid waves tracked by RaidLifecycle control when the
 * capture aborts or completes. A negative wave from RaidLifecycle.wave means no raid. Waves 0–4
 * count as in progress, and 5 or more means the last wave has passed. Each handler reads the wave
 * afresh on every call. When any of the three capture-ending methods returns, RaidLifecycle.ended
 * is notified. The entity type spawned for each wave is chosen by WarfareRaids.choose.
 */
package co.ralsaren.warfare.mixin;

import co.ralsaren.hunterraids.RaidSurfaceFix;
import co.ralsaren.warfare.RaidLifecycle;
import co.ralsaren.warfare.WarfareRaids;

import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TotemBlockEntity.class, remap = false)
public abstract class TotemWavesMixin {
    /**
     * Shadowed totem fields, read and written directly by the handlers below.
     */
    @Shadow private int captureDuration;
    @Shadow private int captureAbortTimer;

    @Inject(method = "serverTickSecondCapture", at = @At("HEAD"))
    private void vco$keepWaveInterval(int level, CallbackInfo ci) {
        // Keep the abort timer reset while a raid wave is still in progress.
        int wave = RaidLifecycle.wave((TotemBlockEntity) (Object) this);
        // Runs before the tick body, so the abort timer cannot build up during waves 0–4. At wave
        // 5 the reset stops and the totem's own abort timer works again.
        if (wave >= 0 && wave < 5) captureAbortTimer = 0;
    }

    @Inject(method = "serverTickSecondCapture", at = @At(value = "INVOKE", target = "Lde/teamlapen/vampirism/blockentity/TotemBlockEntity;abortCapture()V"), cancellable = true)
    private void vco$awaitNextWave(int level, CallbackInfo ci) {
        TotemBlockEntity totem = (TotemBlockEntity) (Object) this;
        int wave = RaidLifecycle.wave(totem);
        // Cancelling at this call point returns from the whole tick method, skipping abortCapture
        // while a wave is running and capture time remains.
        if (wave >= 0 && wave < 5 && captureDuration > 0) ci.cancel();
    }

    @Inject(method = "serverTickSecondCapture", at = @At(value = "INVOKE", target = "Lde/teamlapen/vampirism/blockentity/TotemBlockEntity;completeCapture(ZZ)V"), cancellable = true)
    private void vco$noVictoryWithoutAttackers(int level, CallbackInfo ci) {
        TotemBlockEntity totem = (TotemBlockEntity) (Object) this;
        int wave = RaidLifecycle.wave(totem);
        // With no raid, or with attackers still present, the totem's own completion goes ahead.
        if (wave < 0 || RaidLifecycle.hasAttackers(totem)) return;
        // No attackers left: after the last wave, let the raid finish instead of completing the capture here.
        if (wave >= 5 && totem.getLevel() != null) {
            RaidSurfaceFix.finishIfClear(totem, totem.getLevel().getGameTime());
        }
        // Skips completeCapture for any raid wave once attackers are gone, including waves 0–4.
        ci.cancel();
    }

    @Inject(method = {"abortCapture", "breakCapture", "completeCapture"}, at = @At("RETURN"))
    private void vco$clearFinishedWaves(CallbackInfo ci) {
        // Fires when any of the three methods returns normally, so every ending path reaches
        // RaidLifecycle.ended.
        RaidLifecycle.ended((TotemBlockEntity) (Object) this);
    }

    @Inject(method = "getCaptureEntityForFaction", at = @At("RETURN"), cancellable = true)
    private void vco$waveType(IFaction<?> faction, CallbackInfoReturnable<Optional<EntityType<? extends Mob>>> cir) {
        // Passes Vampirism's own pick to WarfareRaids.choose, which can keep or replace it.
        cir.setReturnValue(WarfareRaids.choose(this, faction, cir.getReturnValue()));
    }
}
