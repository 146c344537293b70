/*
 * Turns a werewolf that came from a lycanthrope villager back into that villager once it has had
 * no threat for a while. mark saves the villager's data and its target on the wolf. tick, run
 * after each entity tick, only handles Survivalist werewolves that carry that data. It keeps the
 * wolf on a valid target and counts threat-free ticks. At RETURN_AFTER it spawns a lycanthrope
 * villager from the saved data at the wolf's position and discards the wolf.
 */
package co.ralsaren.lycan;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class LycanWolfRecovery {
    private static final String ORIGINAL = "vco_lycan_wolf_original", TARGET = "vco_lycan_wolf_target", NO_THREAT = "vco_lycan_wolf_no_threat_ticks";
    /**
     * 1200 ticks, one minute at 20 ticks per second.
     */
    private static final int RETURN_AFTER = 20 * 60;

    private LycanWolfRecovery() {}

    public static void mark(LycanthropeVillager villager, Mob wolf, LivingEntity target) {
        // Marks the transformation as used, so the restored villager's hurt override no longer
        // calls provoke.
        CompoundTag original = new CompoundTag(); villager.saveWithoutId(original); original.remove("UUID"); original.remove("id"); original.remove("vco_lycan_infection_until"); original.putBoolean("vco_lycan_transformation_used", true);
        CompoundTag tag = WarfareFactions.tag(wolf);
        tag.put(ORIGINAL, original); tag.putUUID(TARGET, target.getUUID()); tag.putInt(NO_THREAT, 0);
    }

    private static boolean valid(Mob wolf, LivingEntity target) {
        // 4096 is 64 squared, so a target must be in the same level, within 64 blocks and not a
        // spectator or creative player.
        return target != null && target.isAlive() && !target.isRemoved() && target.level() == wolf.level() && wolf.distanceToSqr(target) <= 4096.0D
                && (!(target instanceof Player player) || (!player.isSpectator() && !player.isCreative()));
    }

    public static void tick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof BasicWerewolfEntity.Survivalist wolf) || !wolf.isAlive() || !(wolf.level() instanceof ServerLevel level)) return;
        CompoundTag tag = WarfareFactions.tag(wolf); if (!tag.contains(ORIGINAL)) return;
        LivingEntity target = wolf.getTarget(); if (!valid(wolf, target)) target = null;
        // A still-valid remembered target wins over the wolf's current one, so it keeps chasing
        // whoever provoked it.
        if (tag.hasUUID(TARGET)) { Entity recovered = level.getEntity(tag.getUUID(TARGET)); if (recovered instanceof LivingEntity living && valid(wolf, living)) target = living; }
        if (target != null) {
            tag.putUUID(TARGET, target.getUUID()); tag.putInt(NO_THREAT, 0);
            if (wolf.getTarget() != target) wolf.setTarget(target);
            wolf.setLastHurtByMob(target); return;
        }
        // Without a threat for long enough, the wolf turns back into the saved villager
        wolf.setTarget(null); int ticks = Math.min(RETURN_AFTER, tag.getInt(NO_THREAT) + 1); tag.putInt(NO_THREAT, ticks); if (ticks < RETURN_AFTER) return;
        LycanthropeVillager villager = LycanRegistry.TYPE.create(level); if (villager == null) return;
        // Works on a copy so the stored data stays intact. If creating or spawning the villager
        // fails, the wolf stays and the counter is still at its cap, so the next tick tries again.
        CompoundTag data = tag.getCompound(ORIGINAL).copy(); data.remove("UUID"); data.remove("id"); data.remove("vco_lycan_infection_until"); data.putBoolean("vco_lycan_transformation_used", true);
        villager.load(data); villager.moveTo(wolf.getX(), wolf.getY(), wolf.getZ(), wolf.getYRot(), wolf.getXRot()); Lycanthropy.suppressNativeTransformation(villager);
        if (level.addFreshEntity(villager)) wolf.discard();
    }
}
