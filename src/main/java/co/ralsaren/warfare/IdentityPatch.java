package co.ralsaren.warfare;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Keeps a managed mob's warfare identity in step once a second: its lost name and its unit's banner aura. */
public final class IdentityPatch {
    private IdentityPatch() {}

    public static void tick(Entity entity) {
        if (!(entity instanceof Mob mob) || !(mob.level() instanceof ServerLevel level)
                || mob.tickCount % 20 != 0 || !WarfareFactions.managed(mob)) return;
        if (!mob.hasCustomName()) WarfareNameFix.onJoin(mob);
        // The aura holds while a banner carrier of the same unit is within 16 blocks, the radius
        // in which WarfareEvents removes it when a carrier dies.
        WarfareUnits.aura(mob, !level.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(16),
                ally -> WarfarePatrols.sameUnit(mob, ally) && WarfareUnits.carriesBanner(ally)).isEmpty());
    }
}
