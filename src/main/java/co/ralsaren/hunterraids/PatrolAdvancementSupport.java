package co.ralsaren.hunterraids;

import co.ralsaren.warfare.WarfareEvents;

import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** A hunter patrol leader's death credited to a player grants vco_hunter_raids:patrol_leader. */
public final class PatrolAdvancementSupport {
    private PatrolAdvancementSupport() {}

    /** Covers leaders that die to something else after a player last hurt them. */
    public static void handleDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer)
                && event.getEntity().getPersistentData().getBoolean("vco_hunter_patrol_leader")
                && event.getEntity().getLastHurtByMob() instanceof ServerPlayer player) {
            WarfareEvents.award(player, "patrol_leader", "kill");
        }
    }

    public static void confirmHunterLeaderKill(ServerPlayer player, AdvancedHunterEntity leader) {
        WarfareEvents.award(player, "patrol_leader", "kill");
    }
}
