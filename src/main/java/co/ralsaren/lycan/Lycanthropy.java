package co.ralsaren.lycan;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.werewolves.core.ModEffects;
import de.teamlapen.werewolves.core.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;

/**
 * Villagers infected with lupus sanguinem turn into lycanthrope villagers a minute later; a
 * provoked lycan turns into a werewolf.
 */
public final class Lycanthropy {
    private static final String INFECTION = "vco_lycan_infection_until";
    /** The same minute as the other lycan timers. */
    private static final int DELAY = 20 * 60;

    private Lycanthropy() {}

    /** A plain villager: not a lycan, not a converted or other modded villager. */
    public static boolean ordinary(Villager villager) {
        return villager.getType() == EntityType.VILLAGER;
    }

    public static void infect(Villager villager) {
        WarfareFactions.tag(villager).putLong(INFECTION, villager.level().getGameTime() + DELAY);
    }

    /** Turns an ordinary villager whose infection time has come into a lycan. */
    static void completeInfection(Villager villager) {
        CompoundTag tag = WarfareFactions.tag(villager);
        if (!(villager.level() instanceof ServerLevel level) || !tag.contains(INFECTION) || tag.getLong(INFECTION) > level.getGameTime() || !ordinary(villager)) return;
        LycanthropeVillager lycan = LycanRegistry.TYPE.create(level);
        if (lycan != null) replace(villager, lycan);
    }

    public static void restore(LycanthropeVillager villager) {
        Villager restored = EntityType.VILLAGER.create(villager.level());
        if (restored != null) replace(villager, restored);
    }

    /**
     * Copies the old villager into the new one without its UUID, infection time and infection, and
     * discards the old one once the new one is in the level.
     */
    private static void replace(Villager from, Villager to) {
        CompoundTag data = new CompoundTag();
        from.saveWithoutId(data);
        data.remove("UUID");
        to.load(data);
        WarfareFactions.tag(to).remove(INFECTION);
        suppressNativeTransformation(to);
        if (from.level().addFreshEntity(to)) from.discard();
    }

    /** Werewolves' own villager transformation starts from lupus sanguinem, so the effect is removed. */
    public static void suppressNativeTransformation(Villager villager) {
        villager.removeEffect(ModEffects.LUPUS_SANGUINEM);
    }

    /** The lycan becomes a survivalist werewolf that hunts the attacker; false when it cannot spawn. */
    public static boolean provoke(LycanthropeVillager villager, LivingEntity attacker) {
        if (!(villager.level() instanceof ServerLevel level)) return false;
        Mob wolf = ModEntities.WEREWOLF_SURVIVALIST.get().create(level);
        if (wolf == null) return false;
        wolf.moveTo(villager.getX(), villager.getY(), villager.getZ(), villager.getYRot(), villager.getXRot());
        LycanWolfRecovery.mark(villager, wolf, attacker);
        wolf.setTarget(attacker);
        if (!level.addFreshEntity(wolf)) return false;
        villager.discard();
        return true;
    }

    public static boolean protectedResident(LivingEntity entity) {
        return entity instanceof LycanthropeVillager && entity.isAlive();
    }
}
