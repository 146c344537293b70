/*
 * Runs a five-wave raid on the server for each totem whose capture was started by bad omen and
 * whose capturing faction is hunter, vampire or werewolf. onEntityTick fires for each entity tick
 * but acts only for server players on a server level. Every 20 game ticks it looks up the totem
 * near that player and keeps one State per level and totem position in STATES. Waves are spawned
 * through the totem's own capture-spawn method, reached by reflection. The new entities are tagged
 * with the raid key and wave in their persistent data, and counting those tags decides when the
 * next wave may come. Reflected methods and fields are cached in static fields on first use and
 * shared by every totem.
 */
package co.ralsaren.hunterraids;

import co.ralsaren.endgame.RaidEndgame;
import co.ralsaren.totem.VillageReputation;
import co.ralsaren.warfare.WarfareFactions;
import co.ralsaren.warfare.WarfareRaids;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.werewolves.api.WReference;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Server-side five-wave raid driven from bad-omen totem captures. */
@EventBusSubscriber(modid = "vco_hunter_raids")
public final class VanillaStyleRaidHandler {
    /**
     * Keyed by the level's identity hash plus the packed totem position. Entries are dropped when
     * the totem stops being omen-driven and replaced when the capturing faction changes.
     */
    private static final Map<String, State> STATES = new ConcurrentHashMap<>();
    /**
     * Base wave sizes indexed by wave number minus one, so wave 1 starts at 2 and wave 5 at 7. The
     * omen bonus, the final-wave extra and the reputation adjustment are applied afterwards.
     */
    private static final int[] BASE = {2, 3, 4, 5, 7};
    /**
     * Game ticks from state creation to the first wave. Checks run only on ticks divisible by 20,
     * so the wait is effectively rounded up to that step.
     */
    private static final long FIRST_DELAY = 100;
    /**
     * Game ticks the raid must stay free of marked raiders after a wave before the next wave
     * spawns.
     */
    private static final long BETWEEN_WAVES = 200;
    /**
     * Reflection handles are found on first use and never reset, so one lookup serves every later
     * totem.
     */
    private static Method spawnCaptureEntity;
    /**
     * Cached handle for the totem's badOmenLevel field, shared by every totem once set.
     */
    private static Field badOmenLevel;
    private static Field captureInfo;
    private static Method bossSetName;
    /**
     * Holds the toString of each failure already printed, so each distinct error is logged once.
     * The set only grows.
     */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();

    private VanillaStyleRaidHandler() {}

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        try {
            Object entity = invoke0(event, "getEntity");
            // Only server players drive raids, so a raid advances only while some player stands
            // near its totem.
            if (entity == null || !entity.getClass().getName().equals("net.minecraft.server.level.ServerPlayer")) return;
            Object level = invoke0(entity, "level");
            if (level == null || !level.getClass().getName().equals("net.minecraft.server.level.ServerLevel")) return;
            long time = ((Number) invoke0(level, "getGameTime")).longValue();
            // Acts only every 20 game ticks. Several players near one totem produce the same key,
            // so they share one State, and later calls in the same tick see what the first call
            // changed.
            if (time % 20 != 0) return;
            Object pos = invoke0(entity, "blockPosition");
            Object totemOpt = callTotemNear(level, pos);
            if (!(totemOpt instanceof Optional<?> opt) || opt.isEmpty()) return;
            Object totem = opt.get();
            Object faction = invoke0(totem, "getCapturingFaction");
            // Runs before the omen check, so it also sees totems with no capturing faction.
            RaidProgressFix.clearIfNoFaction(totem, faction);
            boolean omenDriven = faction != null && Boolean.TRUE.equals(invoke0(totem, "isRaidTriggeredByBadOmen"));
            // The key is the level's identity hash, a colon, then the totem position packed into a
            // long. raidTotem parses the part after the last colon back into the position.
            String key = System.identityHashCode(level) + ":" + invoke0(invoke0(totem, "getBlockPos"), "asLong");
            // A totem that is not capturing, or whose raid was not started by bad omen, loses its
            // state. A later omen raid there then starts again from wave 0.
            if (!omenDriven) {
                STATES.remove(key);
                return;
            }
            Object hunter = staticField("de.teamlapen.vampirism.api.VReference", "HUNTER_FACTION");
            Object vampire = staticField("de.teamlapen.vampirism.api.VReference", "VAMPIRE_FACTION");
            if (faction != hunter && faction != vampire && faction != WReference.WEREWOLF_FACTION) return;
            RaidSurfaceFix.fix(totem, faction);
            State state = STATES.get(key);
            // A new state is made on first sight or when another faction has taken over. It is
            // passed to RaidProgressFix.restore before being stored, and then the boss title and
            // the start message are sent.
            if (state == null || state.faction != faction) {
                state = new State(faction, time);
                RaidProgressFix.restore(state, totem);
                STATES.put(key, state);
                setBossTitle(totem, faction, state.wave);
                notifyPlayers(totem, "§6[VCO] Набег начался. Первая волна приближается...");
            }
            RaidDebug.trace((TotemBlockEntity) totem, state.wave, key);
            // After the fifth wave nothing more spawns. Each check only reapplies the surface fix
            // and lets finishIfClear decide the end using the current time.
            if (state.wave >= 5) {
                RaidSurfaceFix.fix(totem, faction);
                RaidSurfaceFix.finishIfClear(totem, time);
                return;
            }
            try {
                int living = countMarkedRaiders(level, key);
                // Wave 0 waits only for FIRST_DELAY. Later waves need the marked raiders gone and
                // then BETWEEN_WAVES of continuous quiet. Any living raider resets clearSince, and
                // the first clear check only records the time. Example: if the raid is first seen
                // clear at tick 1000, the next wave comes at the check on tick 1200 or later.
                if (state.wave == 0) {
                    if (time - state.startTick < FIRST_DELAY) return;
                } else {
                    if (living > 0) {
                        state.clearSince = -1;
                        return;
                    }
                    if (state.clearSince < 0) {
                        state.clearSince = time;
                        return;
                    }
                    if (time - state.clearSince < BETWEEN_WAVES) return;
                }
                int nextWave = state.wave + 1;
                int omenLevel = getBadOmenLevel(totem);
                // The level is clamped to 1..5, giving a bonus of 0 to 2. Level 1 gives 0, level 3
                // gives 1, level 5 gives 2.
                int badOmenBonus = Math.max(0, omenLevel / 2);
                // The final wave gets one extra raider. Example: wave 5 at omen level 5 gives 7 +
                // 2 + 1 = 10, and wave 1 at level 1 gives 2. VillageReputation.waveSize then
                // adjusts the figure.
                int size = BASE[nextWave - 1] + badOmenBonus + (nextWave == 5 ? 1 : 0);
                if (totem instanceof TotemBlockEntity be && level instanceof ServerLevel serverLevel) {
                    size = VillageReputation.waveSize(VillageReputation.snapshot(serverLevel, be.getBlockPos()), size);
                }
                // Entity ids taken before spawning let markNewRaiders tag only what the wave
                // added.
                Set<UUID> before = snapshotEntityIds(level);
                int spawned = spawnWave(totem, faction, size);
                RaidSurfaceFix.fix(totem, faction);
                markNewRaiders(level, before, key, nextWave);
                // The state advances only after spawning and marking finish. A throw before this
                // point leaves the wave number unchanged, so the same wave is tried again on a
                // later check.
                state.wave = nextWave;
                RaidProgressFix.save(totem, nextWave);
                state.clearSince = -1;
                setBossTitle(totem, faction, nextWave);
                // Factions other than hunter get the second label here, and
                // WerewolfRaidUiSupport.factionLabel may replace it.
                String name = faction == hunter ? "Охотники" : "Вампиры";
                name = WerewolfRaidUiSupport.factionLabel(faction, name);
                notifyPlayers(totem, "§6[VCO] " + name + " — волна " + nextWave + "/5 (" + spawned + ")");
                return;
            } catch (Throwable ignored) {
                // Failures while advancing a wave are not reported
                return;
            }
        } catch (Throwable t) {
            // Reflective calls wrap the real error, so the inner cause is unwrapped when present
            // to give a useful fingerprint.
            Throwable cause = t instanceof InvocationTargetException && t.getCause() != null ? t.getCause() : t;
            String fingerprint = cause.toString();
            if (REPORTED.add(fingerprint)) {
                System.err.println("[VCO] Raid entry failed: " + fingerprint);
                cause.printStackTrace();
            }
        }
    }

    /**
     * Picks the first public static getTotemNearPos with three parameters and passes true as the
     * third. It returns null if none is found, which onEntityTick treats like an empty result.
     */
    private static Object callTotemNear(Object level, Object pos) throws Exception {
        Class<?> helper = Class.forName("de.teamlapen.vampirism.util.TotemHelper");
        for (Method m : helper.getMethods()) {
            if (m.getName().equals("getTotemNearPos") && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 3) {
                return m.invoke(null, level, pos, true);
            }
        }
        return null;
    }

    /**
     * Searches only methods declared on the totem's runtime class itself. The result counts calls
     * made, not entities that actually appeared, and is 0 if the method cannot be found.
     * Reflection errors become IllegalStateException.
     */
    private static int spawnCaptureEntities(Object totem, Object faction, int amount) {
        try {
            if (spawnCaptureEntity == null) {
                for (Method m : totem.getClass().getDeclaredMethods()) {
                    if (m.getName().equals("spawnCaptureEntity") && m.getParameterCount() == 1) {
                        m.setAccessible(true);
                        spawnCaptureEntity = m;
                        break;
                    }
                }
            }
            if (spawnCaptureEntity == null) return 0;
            int done = 0;
            for (int i = 0; i < amount; i++) {
                spawnCaptureEntity.invoke(totem, faction);
                done++;
            }
            return done;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any failure returns whatever was gathered so far, possibly an empty set, which makes every
     * later entity look new to markNewRaiders.
     */
    private static Set<UUID> snapshotEntityIds(Object level) {
        Set<UUID> ids = new HashSet<>();
        try {
            for (Object entity : allEntities(level)) {
                Object id = invoke0(entity, "getUUID");
                if (id instanceof UUID uuid) ids.add(uuid);
            }
        } catch (Throwable ignored) { }
        return ids;
    }

    /**
     * Rebuilds the totem position from the key's packed long and returns the totem block entity
     * there. It returns null if the text does not parse or if that position holds another block
     * entity or none.
     */
    private static TotemBlockEntity raidTotem(ServerLevel level, String key) {
        try {
            long packed = Long.parseLong(key.substring(key.lastIndexOf(':') + 1));
            return level.getBlockEntity(BlockPos.of(packed)) instanceof TotemBlockEntity totem ? totem : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Tags each entity that was absent from the snapshot, is a living, alive, unremoved entity of
     * the capturing faction, and stands inside the village area grown by 16 blocks. The endgame
     * and warfare hooks run afterwards even when no totem is found or the level is not a
     * ServerLevel.
     */
    private static void markNewRaiders(Object level, Set<UUID> before, String key, int wave) {
        if (level instanceof ServerLevel serverLevel) {
            TotemBlockEntity totem = raidTotem(serverLevel, key);
            if (totem != null && totem.getCapturingFaction() != null) {
                int faction = WarfareFactions.faction(totem.getCapturingFaction());
                for (Entity entity : serverLevel.getAllEntities()) {
                    if (before.contains(entity.getUUID()) || !(entity instanceof LivingEntity)
                            || !entity.isAlive() || entity.isRemoved()
                            || WarfareFactions.faction(entity) != faction
                            || !totem.getVillageArea().inflate(16).contains(entity.position())) continue;
                    CompoundTag data = entity.getPersistentData();
                    data.putBoolean("vco_raid_aggressor", true);
                    data.putString("vco_raid_key", key);
                    data.putInt("vco_raid_wave", wave);
                }
            }
        }
        RaidEndgame.wave(level, before, key, wave);
        WarfareRaids.afterWave(level, before, key, wave);
    }

    /**
     * Counts tagged raiders with this key anywhere in the level, not only near the village, and
     * only while they still match the capturing faction. It returns 0 when the totem is gone,
     * which lets the next wave proceed after the quiet period.
     */
    private static int countMarkedRaiders(Object level, String key) {
        if (level instanceof ServerLevel serverLevel) {
            TotemBlockEntity totem = raidTotem(serverLevel, key);
            if (totem == null || totem.getCapturingFaction() == null) return 0;
            int faction = WarfareFactions.faction(totem.getCapturingFaction());
            int count = 0;
            for (Entity entity : serverLevel.getAllEntities()) {
                if (entity instanceof LivingEntity && entity.isAlive() && !entity.isRemoved()) {
                    CompoundTag data = entity.getPersistentData();
                    if (data.getBoolean("vco_raid_aggressor")
                            && key.equals(data.getString("vco_raid_key"))
                            && WarfareFactions.faction(entity) == faction) count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Falls back to an empty list when getAllEntities is missing, fails or returns something that
     * is not iterable.
     */
    @SuppressWarnings("unchecked")
    private static Iterable<Object> allEntities(Object level) throws Exception {
        try {
            Object all = invoke0(level, "getAllEntities");
            if (all instanceof Iterable<?> it) return (Iterable<Object>) it;
        } catch (Throwable ignored) { }
        return List.of();
    }

    private static int getBadOmenLevel(Object totem) {
        try {
            if (badOmenLevel == null) {
                badOmenLevel = totem.getClass().getDeclaredField("badOmenLevel");
                badOmenLevel.setAccessible(true);
            }
            // Clamped to 1..5, and 1 is also returned when the field cannot be read.
            return Math.max(1, Math.min(5, badOmenLevel.getInt(totem)));
        } catch (Throwable ignored) {
            return 1;
        }
    }

    /**
     * Werewolf UI support gets the first chance. Otherwise the object in the captureInfo field is
     * renamed through its first public one-argument setName. Factions other than hunter get the
     * second title here. A wave of 0 or below gets a separate suffix, and later waves show n/5.
     * All failures are silent.
     */
    private static void setBossTitle(Object totem, Object faction, int wave) {
        if (WerewolfRaidUiSupport.trySetBossTitle(totem, faction, wave)) return;
        try {
            if (captureInfo == null) {
                captureInfo = totem.getClass().getDeclaredField("captureInfo");
                captureInfo.setAccessible(true);
            }
            Object boss = captureInfo.get(totem);
            if (boss == null) return;
            if (bossSetName == null) {
                for (Method m : boss.getClass().getMethods()) {
                    if (m.getName().equals("setName") && m.getParameterCount() == 1) {
                        bossSetName = m;
                        break;
                    }
                }
            }
            if (bossSetName == null) return;
            Object hunter = staticField("de.teamlapen.vampirism.api.VReference", "HUNTER_FACTION");
            String raidName = faction == hunter ? "Охотничий рейд" : "Вампирский рейд";
            String title = raidName + (wave <= 0 ? " • подготовка" : " • Волна " + wave + "/5");
            bossSetName.invoke(boss, literalComponent(title));
        } catch (Throwable ignored) { }
    }

    /**
     * Sends through the totem's first public one-argument notifyNearbyPlayers. Nothing is sent and
     * nothing is reported if that method is absent or fails.
     */
    private static void notifyPlayers(Object totem, String message) {
        try {
            Object component = literalComponent(message);
            for (Method m : totem.getClass().getMethods()) {
                if (m.getName().equals("notifyNearbyPlayers") && m.getParameterCount() == 1) {
                    m.invoke(totem, component);
                    return;
                }
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Builds a component from the legacy-formatted text, then passes both the component and the
     * raw string to BossTitleColor.apply.
     */
    private static Object literalComponent(String s) throws Exception {
        return BossTitleColor.apply(VcoLocalization.componentFromLegacy(s), s);
    }

    private static Object staticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    /**
     * Finds a zero-argument method by name across the class and its superclasses and makes
     * non-public ones callable. A null target throws, which the callers' catch blocks absorb.
     */
    private static Object invoke0(Object target, String name) throws Exception {
        Method m = find(target.getClass(), name, 0);
        if (m == null) throw new NoSuchMethodException(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /**
     * Tries the exact public signature first, then falls back to the first declared method up the
     * hierarchy with the same name and argument count.
     */
    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (NoSuchMethodException e) {
            Method m = find(target.getClass(), name, args.length);
            if (m == null) throw e;
            m.setAccessible(true);
            return m.invoke(target, args);
        }
    }

    /**
     * Walks from the given class up the superclass chain and returns the first match on name and
     * count, so a subclass declaration wins over an inherited one. Overloads with equal counts are
     * not told apart.
     */
    private static Method find(Class<?> type, String name, int count) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == count) return m;
            }
        }
        return null;
    }

    /**
     * begin and end bracket the spawn calls, and end runs on both the normal and the failing path
     * before the error is rethrown.
     */
    private static int spawnWave(Object totem, Object faction, int amount) {
        WarfareRaids.begin(totem);
        try {
            int spawned = spawnCaptureEntities(totem, faction, amount);
            WarfareRaids.end();
            return spawned;
        } catch (Throwable t) {
            WarfareRaids.end();
            throw t;
        }
    }
    /**
     * wave counts completed waves from 0 to 5. clearSince is the game time the raid was first seen
     * clear after a wave, or -1 while no quiet period is running.
     */
    private static final class State {
        final Object faction;
        final long startTick;
        int wave = 0;
        long clearSince = -1;
        State(Object faction, long startTick) { this.faction = faction; this.startTick = startTick; }
    }
}
