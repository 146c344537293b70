package co.ralsaren.warfare;

import co.ralsaren.hunterraids.RaidProgressFix;
import co.ralsaren.hunterraids.VanillaStyleRaidHandler;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/** The totem capture's view of the five-wave raid kept in VanillaStyleRaidHandler.STATES. */
public final class RaidLifecycle {
    private RaidLifecycle() {}

    /** The raid's current wave (0 to 5), or -1 when the totem has no raid state. */
    public static int wave(TotemBlockEntity totem) {
        try {
            Object state = states().get(key(totem));
            if (state == null) {return -1;}
            Field wave = state.getClass().getDeclaredField("wave");
            wave.setAccessible(true);
            return wave.getInt(state);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("VCO raid lifecycle cannot read raid state", exception);
        }
    }

    /** A living entity of the capturing faction within the village area grown by 16 blocks on X and Z. */
    public static boolean hasAttackers(TotemBlockEntity totem) {
        int faction = WarfareFactions.faction(totem.getCapturingFaction());
        if (faction < 0 || !(totem.getLevel() instanceof ServerLevel level)) {return false;}
        AABB area = totem.getVillageArea();
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof LivingEntity && entity.isAlive() && !entity.isRemoved()
                    && WarfareFactions.faction(entity) == faction
                    && entity.getX() >= area.minX - 16 && entity.getX() <= area.maxX + 16
                    && entity.getZ() >= area.minZ - 16 && entity.getZ() <= area.maxZ + 16) {return true;}
        }
        return false;
    }

    /** Drops the raid state and the saved progress; the capture is over, so no faction holds it. */
    public static void ended(TotemBlockEntity totem) {
        try {
            states().remove(key(totem));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("VCO raid lifecycle cannot clear raid state", exception);
        }
        RaidProgressFix.clearIfNoFaction(totem, null);
    }

    private static Map<?, ?> states() throws ReflectiveOperationException {
        Field states = VanillaStyleRaidHandler.class.getDeclaredField("STATES");
        states.setAccessible(true);
        return (Map<?, ?>) states.get(null);
    }

    // Same key as VanillaStyleRaidHandler: the level's identity hash, a colon and the packed position.
    private static String key(TotemBlockEntity totem) {
        return System.identityHashCode(totem.getLevel()) + ":" + totem.getBlockPos().asLong();
    }
}
