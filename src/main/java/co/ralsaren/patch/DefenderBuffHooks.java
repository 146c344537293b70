/*
 * Gives a village totem's defenders short, hidden, amplifier-zero status effects while a bad-omen
 * raid is active, and takes them away again. It records in ACTIVE the exact effect instance it
 * placed on each entity. apply adds or refreshes one buff chosen by a 1-based index. reconcile,
 * clear and removeOwned remove only effects that still match a recorded instance. tick reconciles
 * first, then publishes the totem through CURRENT while the player buff pass runs.
 * applyNearbyNpcDefenders scans mobs in the village area and logs diagnostics every 200 game
 * ticks.
 */
package co.ralsaren.patch;

import co.ralsaren.totem.TotemDefenderPlayerBuffs;
import co.ralsaren.totem.TotemService;
import co.ralsaren.totem.TotemSix;
import co.ralsaren.totem.TotemStore;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefenderBuffHooks {
    /**
     * Buff length in ticks; an owned buff is refreshed once it drops below half of this, i.e.
     * under 30 ticks.
     */
    private static final int DURATION = 60;
    private static final Logger LOGGER = LoggerFactory.getLogger(DefenderBuffHooks.class);
    /**
     * Per totem, then per entity, maps each effect to the instance this class added. The weak
     * outer keys let unloaded totems and entities fall out, and the inner IdentityHashMap compares
     * holders by reference.
     */
    private static final Map<TotemBlockEntity, Map<LivingEntity, Map<Holder<MobEffect>, MobEffectInstance>>> ACTIVE = new WeakHashMap<>();
    /**
     * Set only inside tick around the player buff pass; at any other time it is null, and the
     * three-argument apply returns at once.
     */
    private static final ThreadLocal<TotemBlockEntity> CURRENT = new ThreadLocal<>();
    private DefenderBuffHooks() {}

    /**
     * Entry point for callers that have no totem reference; it relies on CURRENT, which tick sets.
     */
    public static void apply(Object entity, Object effects, int selected) {
        apply(CURRENT.get(), entity, effects, selected);
    }

    @SuppressWarnings("unchecked")
    public static void apply(TotemBlockEntity totem, Object entity, Object effects, int selected) {
        // selected is 1-based, so 0 means no buff, and with a two-entry list selected=3 also
        // returns here. Nothing happens unless a raid is active on the server.
        if (totem == null || !(totem.getLevel() instanceof ServerLevel) || !raidActive(totem) || !(entity instanceof LivingEntity living) || !(effects instanceof List<?> list) || selected < 1 || selected > list.size() || !(list.get(selected - 1) instanceof Holder<?> holder)) {
            return;
        }
        Holder<MobEffect> effect = (Holder<MobEffect>) holder;
        boolean eligible = eligible(totem, living);
        MobEffectInstance beforeInstance = living.getEffect(effect);
        if (!eligible) {
            debugNpc(totem, living, effect, false, beforeInstance != null, false, beforeInstance);
            return;
        }
        Map<LivingEntity, Map<Holder<MobEffect>, MobEffectInstance>> map = ACTIVE.computeIfAbsent(totem, ignored -> new WeakHashMap<>());
        Map<Holder<MobEffect>, MobEffectInstance> ownedEffects = map.computeIfAbsent(living, ignored -> new IdentityHashMap<>());
        MobEffectInstance owned = ownedEffects.get(effect);
        // If the live effect is no longer the recorded instance, or was strengthened, lengthened
        // or made visible, another source owns it, so this class stops tracking it rather than
        // touching it.
        if (owned != null && (beforeInstance != owned || beforeInstance.getAmplifier() != 0 || beforeInstance.getDuration() > DURATION || beforeInstance.isVisible())) {
            ownedEffects.remove(effect);
            owned = null;
        }
        // A foreign existing effect is left alone and only logged. The owned one is replaced only
        // when low, e.g. 25 ticks left becomes a fresh 60.
        if (beforeInstance != null) {
            boolean refreshed = false;
            if (beforeInstance == owned && beforeInstance.getDuration() < DURATION / 2) {
                refreshed = living.addEffect(new MobEffectInstance(effect, DURATION, 0, false, false));
                // Reads the instance back from the entity instead of keeping the constructed one,
                // so later identity checks compare against what the entity really holds.
                ownedEffects.put(effect, living.getEffect(effect));
            }
            debugNpc(totem, living, effect, true, true, refreshed, living.getEffect(effect));
            return;
        }
        boolean result = living.addEffect(new MobEffectInstance(effect, DURATION, 0, false, false));
        MobEffectInstance after = living.getEffect(effect);
        debugNpc(totem, living, effect, true, false, result, after);
        // Ownership is recorded only for a successful add, so a rejected effect is never removed
        // later.
        if (after != null && result) {
            ownedEffects.put(effect, after);
        }
    }

    public static void debugNpcCandidate(TotemBlockEntity totem, Mob mob, int selected) {
        if (!(totem.getLevel() instanceof ServerLevel level)) return;
        long now = level.getGameTime();
        // Samples once every 200 game ticks to limit log volume.
        if (now % 200L == 0L) {
            Holder<MobEffect> expected = selected > 0 && selected <= TotemService.BUFFS.size() ? TotemService.BUFFS.get(selected - 1) : null;
            // Faction match plus alive only; this ignores the area and tag rules that eligible
            // applies.
            boolean isDefender = WarfareFactions.faction(mob) == WarfareFactions.faction(totem.getControllingFaction()) && mob.isAlive();
            MobEffectInstance afterEffect = expected == null ? null : mob.getEffect(expected);
            debugNpc(totem, mob, expected, isDefender, expected != null && afterEffect != null, false, afterEffect);
        }
    }

    private static void debugNpc(TotemBlockEntity totem, LivingEntity living, Holder<MobEffect> selected, boolean isDefender, boolean hasBefore, boolean addEffectResult, MobEffectInstance after) {
        if (!(living instanceof Mob mob)) {
            return;
        }
        if (!(totem.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Unchanged existing effects and non-defenders are logged only on 200-tick boundaries; new
        // or refreshed defender buffs are logged every time.
        if (hasBefore && !addEffectResult && level.getGameTime() % 200L != 0L) {
            return;
        }
        if (!isDefender && level.getGameTime() % 200L != 0L) {
            return;
        }
        String buffId = selected == null ? "none" : selected.unwrapKey().map(rk -> rk.location().toString()).orElse("unregistered");
        LOGGER.info(
                "[DefenderBuff/NPC] entity={} uuid={} faction={} isDefender={} selectedBuff={} beforeHasEffect={} addEffectResult={} afterHasEffect={} amplifier={} duration={} insideVillageArea={} defenderTag={} homeMatches={}",
                BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()),
                mob.getUUID(),
                WarfareFactions.faction(mob),
                isDefender,
                buffId,
                hasBefore,
                addEffectResult,
                selected != null && mob.hasEffect(selected),
                after == null ? -1 : after.getAmplifier(),
                after == null ? 0 : after.getDuration(),
                totem.getVillageArea().contains(mob.getX(), mob.getY(), mob.getZ()),
                WarfareFactions.tag(mob).getBoolean("vco_raid_defender"),
                WarfareFactions.tag(mob).getLong("vco_totem_home") == totem.getBlockPos().asLong()
        );
    }

    public static void applyNearbyNpcDefenders(TotemBlockEntity totem, CompoundTag state) {
        if (!(totem.getLevel() instanceof ServerLevel level) || !raidActive(totem)) {
            return;
        }
        int faction = WarfareFactions.faction(totem.getControllingFaction());
        // Tier unlocks slots: Buff1 at tier 2, Buff2 at 5, Buff3 at 6. A missing key reads as 0,
        // so no buff is given.
        int tier = state.getInt("Tier");
        for (Mob mob : level.getEntitiesOfClass(Mob.class, totem.getVillageArea())) {
            long now = level.getGameTime();
            // Candidate logging covers tagged defenders and mod entities of any faction, before
            // the faction filter below.
            if (now % 200L == 0L && (WarfareFactions.tag(mob).getBoolean("vco_raid_defender") || mob.getClass().getName().startsWith("de.teamlapen.vampirism.entity.") || mob.getClass().getName().startsWith("de.teamlapen.werewolves.entity."))) {
                debugNpcCandidate(totem, mob, state.getInt("Buff1"));
            }
            // Pre-filter only; apply still runs the full eligibility check, including the
            // home-totem rule.
            if (!mob.isAlive() || WarfareFactions.faction(mob) != faction || WarfareFactions.tag(mob).getBoolean("vco_raid_aggressor")) {
                continue;
            }

            if (tier >= 2) apply(totem, mob, TotemService.BUFFS, state.getInt("Buff1"));
            if (tier >= 5) apply(totem, mob, TotemService.BUFFS, state.getInt("Buff2"));
            if (tier >= 6) apply(totem, mob, TotemService.BUFFS, state.getInt("Buff3"));
        }
    }

    public static void tick(Object totem) {
        if (totem instanceof TotemBlockEntity typed) {
            // Stale or deselected buffs are stripped before the player pass adds new ones.
            reconcile(typed);
            CURRENT.set(typed);
            try {
                TotemDefenderPlayerBuffs.apply(typed);
            } finally {
                CURRENT.remove();
            }
        }
    }

    public static void reconcile(TotemBlockEntity totem) {
        // Only totems that have handed out buffs need reconciling.
        Map<LivingEntity, Map<Holder<MobEffect>, MobEffectInstance>> previous = ACTIVE.get(totem);
        if (previous == null) {
            return;
        }
        if (!raidActive(totem)) {
            clear(totem);
            return;
        }

        // The cast holds because raidActive just confirmed a ServerLevel.
        CompoundTag state = TotemStore.get((ServerLevel) totem.getLevel()).village(totem.getBlockPos().asLong());
        int tier = state.getInt("Tier");
        List<Holder<MobEffect>> selected = new ArrayList<>(3);
        selected(selected, state.getInt("Buff1"), tier >= 2);
        selected(selected, state.getInt("Buff2"), tier >= 5);
        selected(selected, state.getInt("Buff3"), tier >= 6);

        // Iterates a copy because the loop removes entries from previous.
        for (LivingEntity living : new ArrayList<>(previous.keySet())) {
            if (living == null) continue;
            Map<Holder<MobEffect>, MobEffectInstance> owned = previous.get(living);
            if (owned == null) continue;
            boolean eligible = eligible(totem, living);
            for (Holder<MobEffect> effect : new ArrayList<>(owned.keySet())) {
                // Drops every owned buff once the entity is ineligible, and any buff no longer
                // selected, e.g. Buff2 after the tier falls below 5.
                if (!eligible || !selected.contains(effect)) {
                    removeOwned(living, effect, owned);
                }
            }
            if (eligible) {
                for (Holder<MobEffect> effect : selected) {
                    // indexOf+1 turns the holder back into apply's 1-based index; entries came
                    // from BUFFS, so the index is at least 0.
                    apply(totem, living, TotemService.BUFFS, TotemService.BUFFS.indexOf(effect) + 1);
                }
            }
            // Checked after re-applying, so an entity keeps its entry while apply recorded
            // anything for it.
            if (owned.isEmpty()) {
                previous.remove(living);
            }
        }
        if (previous.isEmpty()) {
            ACTIVE.remove(totem);
        }
    }

    public static void ended(Object totem) {
        if (totem instanceof TotemBlockEntity typed) {
            // Runs TotemSix's end handling before this class removes its own buffs.
            TotemSix.ended(typed);
            clear(typed);
        }
    }

    private static void clear(TotemBlockEntity totem) {
        // Detaches the totem's map first so ownership is gone even if some effects are no longer
        // ours to remove.
        Map<LivingEntity, Map<Holder<MobEffect>, MobEffectInstance>> previous = ACTIVE.remove(totem);
        if (previous == null) {
            return;
        }
        for (Map.Entry<LivingEntity, Map<Holder<MobEffect>, MobEffectInstance>> entry : previous.entrySet()) {
            LivingEntity living = entry.getKey();
            if (living == null) continue;
            for (Holder<MobEffect> effect : new ArrayList<>(entry.getValue().keySet())) {
                removeOwned(living, effect, entry.getValue());
            }
        }
    }

    private static void removeOwned(LivingEntity living, Holder<MobEffect> effect, Map<Holder<MobEffect>, MobEffectInstance> owned) {
        MobEffectInstance expected = owned.remove(effect);
        MobEffectInstance current = living.getEffect(effect);
        // Ownership is forgotten regardless; the effect is only removed when it is still the exact
        // unchanged instance placed here.
        if (expected != null && current == expected && expected.getAmplifier() == 0 && expected.getDuration() <= DURATION && !expected.isVisible()) {
            living.removeEffect(effect);
        }
    }

    /**
     * Skips disabled slots and out-of-range numbers, e.g. Buff2=0 adds nothing.
     */
    private static void selected(List<Holder<MobEffect>> target, int number, boolean enabled) {
        if (enabled && number > 0 && number <= TotemService.BUFFS.size()) {
            target.add(TotemService.BUFFS.get(number - 1));
        }
    }

    private static boolean raidActive(TotemBlockEntity totem) {
        // A raid counts only on the server with a capturing faction and a bad-omen trigger.
        return totem.getLevel() instanceof ServerLevel && totem.getCapturingFaction() != null && totem.isRaidTriggeredByBadOmen();
    }

    private static boolean eligible(TotemBlockEntity totem, LivingEntity living) {
        if (!living.isAlive()) {
            return false;
        }
        int faction = WarfareFactions.faction(totem.getControllingFaction());
        // Players resolve faction through VcoPatchHooks and other entities through
        // WarfareFactions; a negative controlling faction makes no one eligible.
        int patchedFaction = living instanceof ServerPlayer ? VcoPatchHooks.faction(living) : WarfareFactions.faction(living);
        if (faction < 0 || patchedFaction != faction) {
            return false;
        }
        if (living instanceof ServerPlayer) {
            return totem.getVillageArea().contains(living.getX(), living.getY(), living.getZ());
        }
        if (living instanceof Mob mob) {
            CompoundTag data = WarfareFactions.tag(mob);
            if (data.getBoolean("vco_raid_aggressor")) {
                return false;
            }
            // A defender hired for this totem, matched by block position, stays eligible outside
            // the village area; anyone else must be inside it.
            boolean hired = data.getBoolean("vco_raid_defender") && data.contains("vco_totem_home") && data.getLong("vco_totem_home") == totem.getBlockPos().asLong();
            return hired || totem.getVillageArea().contains(mob.getX(), mob.getY(), mob.getZ());
        }
        // Living entities that are neither players nor mobs never receive buffs.
        return false;
    }
}
