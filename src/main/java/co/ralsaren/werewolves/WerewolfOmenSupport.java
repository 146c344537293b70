package co.ralsaren.werewolves;

import de.teamlapen.werewolves.core.ModEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** Werewolf patrol leaders get the hunter and vampire leaders' omen rules, with the werewolf bad omen. */
public final class WerewolfOmenSupport {
    private static final String LEADER_TAG = "vco_werewolf_patrol_leader";

    private WerewolfOmenSupport() {}

    /** The leader omen is given on joining, because werewolf leaders come from sites, not from the patrol spawner. */
    public static void init(IEventBus modBus) {
        NeoForge.EVENT_BUS.addListener(WerewolfOmenSupport::leaderJoin);
    }

    private static void leaderJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof LivingEntity leader
                && leader.getPersistentData().getBoolean(LEADER_TAG) && !leader.hasEffect(ModEffects.BAD_OMEN_WEREWOLF)) {
            leader.addEffect(new MobEffectInstance(ModEffects.BAD_OMEN_WEREWOLF, Integer.MAX_VALUE, 0, false, false, true));
        }
    }

    /** As HunterPatrolHandler.onLeaderDeath: the killing player's omen goes up one level, at most 4, for 120000 ticks. */
    public static void handleWerewolfDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)
                || !event.getEntity().getPersistentData().getBoolean(LEADER_TAG)) return;
        MobEffectInstance existing = player.getEffect(ModEffects.BAD_OMEN_WEREWOLF);
        int amp = existing == null ? 0 : Math.min(existing.getAmplifier() + 1, 4);
        player.addEffect(new MobEffectInstance(ModEffects.BAD_OMEN_WEREWOLF, 120000, amp, false, true, true));
    }
}
