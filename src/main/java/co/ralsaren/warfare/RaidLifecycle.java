package co.ralsaren.warfare;

import co.ralsaren.hunterraids.RaidProgressFix;
import co.ralsaren.hunterraids.RaidSurfaceFix;
import co.ralsaren.hunterraids.VanillaStyleRaidHandler;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.lang.reflect.Field;
import java.util.Map;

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

    /** Attackers as RaidSurfaceFix counts them: capturing faction, village area grown by 16 on X and Z. */
    public static boolean hasAttackers(TotemBlockEntity totem) {
        return RaidSurfaceFix.countAttackers(totem) > 0;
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
