package co.ralsaren.hunterpatrols;

import co.ralsaren.warfare.WarfareFactions;
import co.ralsaren.warfare.WarfareUnits;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Elite escorts and keeping patrol escorts with their leader. */
public final class EliteVillageHelper {
    private EliteVillageHelper() {}

    /** Every 40 ticks an idle patrol escort more than 6 blocks from the nearest leader of its faction walks back to it. */
    public static void tryVillagePatrol(EntityTickEvent.Post event) {
        if (event.getEntity().tickCount % 40 != 0 || !(event.getEntity() instanceof Mob escort)
                || !(escort.level() instanceof ServerLevel level) || escort.getTarget() != null) return;
        String name = faction(escort);
        if (name == null) return;
        level.getEntitiesOfClass(Mob.class, escort.getBoundingBox().inflate(16),
                        leader -> leader.getPersistentData().getBoolean("vco_" + name + "_patrol_leader"))
                .stream().min(Comparator.comparingDouble(escort::distanceToSqr))
                .filter(leader -> escort.distanceToSqr(leader) > 36.0D)
                .ifPresent(leader -> escort.getNavigation().moveTo(leader, 1.0D));
    }

    /** A reinforced patrol (the flag the handler stores) gets one elite escort. */
    public static void maybePromoteEscorts(ServerLevel level, Mob leader, boolean hunter) {
        if (leader.getPersistentData().getBoolean("vco_reinforced_patrol")) promote(level, leader, hunter ? "hunter" : "vampire", 8.0D);
    }

    /** The patrol keeps its elite: the nearest escort of the same faction within 16 blocks takes the dead one's place. */
    public static void handleEliteEscortDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob dead) || !(dead.level() instanceof ServerLevel level)
                || !dead.getPersistentData().getBoolean("vco_elite")) return;
        String name = faction(dead);
        if (name != null) promote(level, dead, name, 16.0D);
    }

    private static String faction(Mob mob) {
        for (String name : WarfareFactions.NAMES) {
            if (mob.getPersistentData().getBoolean("vco_" + name + "_patrol_escort")) return name;
        }
        return null;
    }

    private static void promote(ServerLevel level, Mob center, String name, double range) {
        level.getEntitiesOfClass(Mob.class, center.getBoundingBox().inflate(range),
                        escort -> escort.getPersistentData().getBoolean("vco_" + name + "_patrol_escort")
                                && !escort.getPersistentData().getBoolean("vco_elite"))
                .stream().min(Comparator.comparingDouble(center::distanceToSqr))
                .ifPresent(escort -> WarfareUnits.elite(escort, false));
    }
}
