/*
 * Logs diagnostics about hunter-raid participants, on the server only, without changing the world.
 * Two event handlers write a line whenever an entity whose persistent data marks it as a raid
 * aggressor or defender dies or leaves a level. trace builds a roster for one totem from three
 * sources: the saved raid ledger, the stored village guards, and living entities inside the
 * village area. It then logs one row per participant and a per-raid summary. The only shared state
 * is LAST, which throttles trace per raid key.
 */
package co.ralsaren.hunterraids;

import co.ralsaren.endgame.EndgameData;
import co.ralsaren.totem.TotemStore;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Bounded diagnostics for raid membership/removal. No reflection and no world mutation. */
@EventBusSubscriber(modid = "vco_hunter_raids")
final class RaidDebug {
    private static final Logger LOG = LoggerFactory.getLogger(RaidDebug.class);
    /**
     * Game time of the last trace output for each raid key; trace writes it and nothing removes
     * entries.
     */
    private static final Map<String, Long> LAST = new HashMap<>();

    private RaidDebug() {
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        Entity entity = event.getEntity();
        // Client-side copies are skipped so each death is logged once, from the server.
        if (entity.level().isClientSide()) return;
        logRemoval("death", entity);
    }

    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        // The removal reason is appended to the state label, e.g. leave:KILLED or
        // leave:UNLOADED_TO_CHUNK; a null reason prints as leave:null.
        logRemoval("leave:" + event.getEntity().getRemovalReason(), event.getEntity());
    }

    private static void logRemoval(String state, Entity entity) {
        var tag = entity.getPersistentData();
        boolean aggressor = tag.getBoolean("vco_raid_aggressor");
        boolean defender = tag.getBoolean("vco_raid_defender");
        // Missing tag keys read as false, so entities without either raid flag return here without
        // logging.
        if (!aggressor && !defender) return;
        // Aggressors are identified by their stored raid key and defenders by their stored totem
        // home position; an entity flagged as both is reported as AGGRESSOR.
        LOG.info("[RaidDebug] raidId={} uuid={} entityType={} side={} alive={} removed={} loaded={} resolved={} countsAsActiveParticipant={} raidState={}",
                aggressor ? tag.getString("vco_raid_key") : tag.getLong("vco_totem_home"), entity.getUUID(), entity.getType(),
                aggressor ? "AGGRESSOR" : "DEFENDER", entity.isAlive(), entity.isRemoved(), true, true,
                false, state);
    }

    static void trace(TotemBlockEntity totem, int wave, String raidKey) {
        if (!(totem.getLevel() instanceof ServerLevel level)) return;
        long now = level.getGameTime();
        // Output per raid key is limited to once every 100 game ticks, and the -100 default lets
        // the first call through at any non-negative time. For example, last logged at 200, a call
        // at 250 returns (50 < 100) and one at 300 logs.
        if (now - LAST.getOrDefault(raidKey, -100L) < 100L) return;
        LAST.put(raidKey, now);
        // Builds the dimension|packed-position key for the saved ledger; without a ledger the
        // caller's raidKey becomes the reported raid id.
        String savedKey = level.dimension().location() + "|" + totem.getBlockPos().asLong();
        var ledger = EndgameData.get(level.getServer()).raids.get(savedKey);
        String raidId = ledger == null ? raidKey : ledger.id.toString();
        // Insertion order makes rows log ledger members first, then guards, then entities found in
        // the area.
        var rows = new LinkedHashMap<UUID, String>();
        if (ledger != null) ledger.members.forEach(id -> rows.put(id, "AGGRESSOR"));
        var guards = TotemStore.get(level).village(totem.getBlockPos().asLong()).getCompound("Guards");
        // Guard keys that are not valid UUIDs are skipped, and putIfAbsent keeps a ledger member's
        // AGGRESSOR label.
        for (String id : guards.getAllKeys()) try { rows.putIfAbsent(UUID.fromString(id), "DEFENDER"); } catch (IllegalArgumentException ignored) {}
        int attackerFaction = WarfareFactions.faction(totem.getCapturingFaction());
        int defenderFaction = WarfareFactions.faction(totem.getControllingFaction());
        for (var living : level.getEntitiesOfClass(LivingEntity.class, totem.getVillageArea())) {
            int faction = WarfareFactions.faction(living);
            // A capturing-faction entity in the area is relabelled AGGRESSOR even if listed as a
            // guard, while defender-faction entities never overwrite an existing label.
            if (faction == attackerFaction) rows.put(living.getUUID(), "AGGRESSOR");
            else if (faction == defenderFaction) rows.putIfAbsent(living.getUUID(), "DEFENDER");
        }
        int validDefenders = 0, validAggressors = 0;
        for (var row : rows.entrySet()) {
            Entity e = level.getEntity(row.getKey());
            // An entity not found by UUID in this level is unresolved: its alive, removed, loaded
            // and inArea flags are false and its faction is taken as -1.
            boolean resolved = e != null, loaded = resolved && level.hasChunkAt(e.blockPosition());
            boolean alive = e instanceof LivingEntity living && living.isAlive();
            boolean removed = resolved && e.isRemoved();
            boolean inArea = resolved && totem.getVillageArea().contains(e.getX(), e.getY(), e.getZ());
            int faction = resolved ? WarfareFactions.faction(e) : -1;
            // A row is active only when the entity is alive, not removed, inside the village area
            // and currently in the faction that matches its label.
            boolean active = alive && !removed && inArea && faction == (row.getValue().equals("AGGRESSOR")
                    ? attackerFaction : defenderFaction);
            if (active && row.getValue().equals("AGGRESSOR")) validAggressors++;
            if (active && row.getValue().equals("DEFENDER")) validDefenders++;
            // deadRecorded is true when the ledger's kills map contains this UUID.
            boolean deadRecorded = ledger != null && ledger.kills.containsKey(row.getKey());
            LOG.info("[RaidDebug] raidId={} uuid={} entityType={} side={} alive={} removed={} loaded={} resolved={} countsAsActiveParticipant={} deadRecorded={} inVillageArea={}",
                    raidId, row.getKey(), resolved ? e.getType().toString() : "unresolved", row.getValue(), alive,
                    removed, loaded, resolved, active && row.getValue().equals("AGGRESSOR"), deadRecorded, inArea);
        }
        // remainingParticipants repeats the aggressor count; raidState shows the wave out of 5 and
        // whether a capturing faction is set.
        LOG.info("[RaidDebug] raidId={} validDefenders={} validAggressors={} remainingParticipants={} raidState={}",
                raidId, validDefenders, validAggressors, validAggressors,
                "wave=" + wave + "/5,active=" + (totem.getCapturingFaction() != null));
    }
}
