/*
 * Supports totem raids by passing placement to SafeRaidPlacement and by aborting a bad-omen
 * capture once the village area has stayed free of capturing-faction entities for a delay.
 * finishIfClear is meant to be called repeatedly with a rising now value. Each call reads the
 * totem state, runs placement, counts attackers through countAttackers, and advances or resets a
 * per-totem timer in CLEAR_SINCE. Most totem access goes through reflection, which looks up
 * methods and fields by name across the class hierarchy.
 */
package co.ralsaren.hunterraids;

import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Reflection-based helpers for totem raids: surface-safe placement and ending a raid
 * once no attackers remain near the village area.
 */
public final class RaidSurfaceFix {
    /**
     * Holds, for each totem key, the now value at which its area was first seen without attackers.
     * The entry is removed when attackers reappear, when the raid is not a bad-omen capture, or
     * when an error occurs.
     */
    private static final Map<String, Long> CLEAR_SINCE = new ConcurrentHashMap<>();
    /**
     * Blocks added on each horizontal side of the village area when counting attackers.
     */
    private static final double HORIZONTAL_MARGIN = 16.0D;
    /**
     * How long, in units of the now argument, the area must stay clear before the capture is
     * aborted.
     */
    private static final long CLEAR_FINISH_DELAY = 100L;

    private RaidSurfaceFix() {
    }

    public static void fix(Object totem, Object faction) {
        SafeRaidPlacement.fix(totem, faction);
    }

    public static void finishIfClear(Object totem, long now) {
        if (totem == null) return;
        String key = key(totem);
        try {
            Object faction = invokeNoArgs(totem, "getCapturingFaction");
            // Without a capturing faction, or when the raid was not started by a bad omen, the
            // timer is reset; a method that cannot be found yields null, which also lands here.
            if (faction == null || !Boolean.TRUE.equals(invokeNoArgs(totem, "isRaidTriggeredByBadOmen"))) {
                CLEAR_SINCE.remove(key);
                return;
            }
            // Placement runs on every call for an active bad-omen raid, before the clear check.
            fix(totem, faction);

            // Abort the capture once no attacker has been near the village area for CLEAR_FINISH_DELAY.
            int attackers = countAttackers(totem);
            if (attackers > 0) {
                CLEAR_SINCE.remove(key);
                return;
            }
            // putIfAbsent keeps the first clear time. For example, clear first seen at 1000 stores
            // 1000 and returns; at 1050 the gap of 50 is below 100; at 1100 the gap reaches 100,
            // so abortCapture runs and the entry is dropped.
            Long since = CLEAR_SINCE.putIfAbsent(key, now);
            if (since == null || now - since < CLEAR_FINISH_DELAY) return;
            invokeNoArgs(totem, "abortCapture");
            CLEAR_SINCE.remove(key);
        } catch (Throwable ignored) {
            CLEAR_SINCE.remove(key);
        }
    }

    public static int countAttackers(Object target) {
        // Returns zero for anything that is not a server-side totem with a capturing faction;
        // unreadable area bounds also give zero, which finishIfClear then treats as a clear area.
        if (!(target instanceof TotemBlockEntity totem) || !(totem.getLevel() instanceof ServerLevel level) || totem.getCapturingFaction() == null) {
            return 0;
        }
        Bounds bounds = bounds(totem.getVillageArea());
        if (bounds == null) return 0;
        int count = 0;
        // Scans every entity in the level and tests only X and Z, ignoring height. With minX 0 and
        // maxX 32, an entity at x -10 counts (>= -16) and one at x -20 does not.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof LivingEntity living && living.isAlive() && !entity.isRemoved()
                    && Objects.equals(VampirismAPI.factionRegistry().getFaction(entity), totem.getCapturingFaction())
                    && bounds.containsXZ(entity.getX(), entity.getZ(), HORIZONTAL_MARGIN)) {
                count++;
            }
        }
        return count;
    }

    private static String key(Object target) {
        try {
            Object pos = invokeNoArgs(target, "getBlockPos");
            Object posLong = pos == null ? null : invokeNoArgs(pos, "asLong");
            // Combines the level's identity hash with the packed block position so the same totem
            // reuses one timer; if getBlockPos is not found, the position part reads null.
            return System.identityHashCode(invokeNoArgs(target, "getLevel")) + ":" + posLong;
        } catch (Throwable ignored) {
            // If reflection throws, the key falls back to the totem object's own identity hash.
            return "totem:" + System.identityHashCode(target);
        }
    }

    private static Iterable<?> allEntities(Object target) throws Exception {
        Object value = invokeNoArgs(target, "getAllEntities");
        // A null or non-Iterable result becomes an empty list.
        return value instanceof Iterable<?> entities ? entities : List.of();
    }

    private static Method findGetHeight(Class<?> type) {
        // Matches getHeight(Heightmap.Types, int, int) by parameter types; the filter runs only
        // after the count of three has matched, so p[0] to p[2] exist.
        return findMethod(type, "getHeight", 3, method -> {
            Class<?>[] p = method.getParameterTypes();
            return p[0].getName().equals("net.minecraft.world.level.levelgen.Heightmap$Types")
                    && p[1] == int.class && p[2] == int.class;
        });
    }

    private static Method findSetPos(Class<?> type) {
        return findMethod(type, "setPos", 3, method -> {
            Class<?>[] p = method.getParameterTypes();
            return p[0] == double.class && p[1] == double.class && p[2] == double.class;
        });
    }

    /**
     * Reads min and max X and Z from the area object by field name; any failure gives null.
     */
    private static Bounds bounds(Object area) {
        try {
            return new Bounds(doubleField(area, "minX"), doubleField(area, "minZ"),
                    doubleField(area, "maxX"), doubleField(area, "maxZ"));
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static double doubleField(Object target, String name) throws Exception {
        Field field;
        try {
            // Public fields, including inherited ones, are tried first; otherwise a field declared
            // on the exact runtime class is opened with setAccessible.
            field = target.getClass().getField(name);
        } catch (NoSuchFieldException missing) {
            field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
        }
        return ((Number) field.get(target)).doubleValue();
    }

    private static int intValue(Object value) { return ((Number) value).intValue(); }

    private static Object invokeNoArgs(Object target, String methodName) throws Exception {
        // A method that cannot be found yields null instead of throwing; exceptions thrown by the
        // method itself arrive wrapped in InvocationTargetException.
        Method method = findMethod(target.getClass(), methodName, 0, ignored -> true);
        return method == null ? null : method.invoke(target);
    }

    private static Method findMethod(Class<?> type, String name, int count, MethodFilter filter) {
        // Walks declared methods from the class up through its superclasses, so private and
        // protected ones are found, and returns the first match; a failed setAccessible is
        // ignored.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == count && filter.accept(method)) {
                    try { method.setAccessible(true); } catch (RuntimeException ignored) {}
                    return method;
                }
            }
        }
        // Falls back to public methods, which also include those inherited from interfaces; null
        // if nothing matches.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count && filter.accept(method)) {
                return method;
            }
        }
        return null;
    }

    private static boolean takesThreeDoubles(Method method) {
        Class<?>[] p = method.getParameterTypes();
        return p[0] == double.class && p[1] == double.class && p[2] == double.class;
    }

    private interface MethodFilter {
        boolean accept(Method method);
    }

    private record Bounds(double minX, double minZ, double maxX, double maxZ) {
        /**
         * Edges are inclusive, and the margin widens both sides of both axes.
         */
        boolean containsXZ(double x, double z, double margin) {
            return x >= minX - margin && x <= maxX + margin && z >= minZ - margin && z <= maxZ + margin;
        }
    }
}
