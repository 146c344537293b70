package co.ralsaren.hunterraids;

import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** A hunter patrol leader's death credited to a player grants vco_hunter_raids:patrol_leader. */
public final class PatrolAdvancementSupport {
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", "patrol_leader");

    private PatrolAdvancementSupport() {}

    /** Covers leaders that die to something else after a player last hurt them. */
    public static void handleDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer)
                && event.getEntity().getPersistentData().getBoolean("vco_hunter_patrol_leader")
                && event.getEntity().getLastHurtByMob() instanceof ServerPlayer player) {
            award(player);
        }
    }

    public static void confirmHunterLeaderKill(ServerPlayer player, AdvancedHunterEntity leader) {
        award(player);
    }

    private static void award(ServerPlayer player) {
        AdvancementHolder holder = player.getServer().getAdvancements().get(ID);
        if (holder != null) player.getAdvancements().award(holder, "kill");
    }
}
