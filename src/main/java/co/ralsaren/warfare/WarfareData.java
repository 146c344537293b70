/*
 * Tracks, in the overworld's saved data, the registered members of each warfare patrol and which
 * of them have died. register adds members. died records each death and its killer until the dead
 * set is as large as the member set; it then removes the patrol and raises each killer's count by
 * one. save and load turn both maps into nested compounds keyed by UUID strings.
 */
package co.ralsaren.warfare;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved warfare patrols (members, dead, killers) and the number of patrols each player defeated. */
public final class WarfareData extends SavedData {
    /**
     * Maps a player UUID to the patrols that player is credited with; only died increments it.
     */
    public final Map<UUID, Integer> defeated = new HashMap<>();
    private final Map<UUID, Patrol> patrols = new HashMap<>();

    public static WarfareData get(MinecraftServer server) {
        // Stored on the overworld, so a single record covers all dimensions of the server.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(WarfareData::new, WarfareData::load, null), "vco_warfare");
    }

    void register(UUID patrol, Collection<UUID> members) {
        // Calling again for the same patrol adds to its member set, and duplicate UUIDs collapse,
        // so defeat requires as many deaths as there are distinct members.
        patrols.computeIfAbsent(patrol, id -> new Patrol()).members.addAll(members);
        setDirty();
    }

    /** Once as many members died as were registered, the patrol is defeated: its killers are credited and returned. */
    public Collection<UUID> died(UUID patrol, UUID member, UUID killer) {
        Patrol record = patrols.get(patrol);
        // An unknown patrol, including one already defeated and removed, credits nobody.
        if (record == null) return List.of();
        // dead is a set, so a member reported twice counts only once.
        record.dead.add(member);
        if (killer != null) record.killers.add(killer);
        setDirty();
        // Completion compares sizes only: with 3 members, the third distinct death makes both
        // sizes 3 and resolves the patrol.
        if (record.dead.size() < record.members.size()) return List.of();
        patrols.remove(patrol);
        for (UUID id : record.killers) defeated.merge(id, 1, Integer::sum);
        // Returns the removed record's killers set, in the order their first kills were reported.
        return record.killers;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag counts = new CompoundTag();
        defeated.forEach((id, count) -> counts.putInt(id.toString(), count));
        CompoundTag all = new CompoundTag();
        patrols.forEach((id, patrol) -> {
            CompoundTag entry = new CompoundTag();
            entry.put("Members", write(patrol.members));
            entry.put("Dead", write(patrol.dead));
            entry.put("Killers", write(patrol.killers));
            all.put(id.toString(), entry);
        });
        tag.put("Defeated", counts);
        tag.put("Patrols", all);
        return tag;
    }

    private static WarfareData load(CompoundTag tag, HolderLookup.Provider provider) {
        WarfareData data = new WarfareData();
        CompoundTag counts = tag.getCompound("Defeated");
        for (String id : counts.getAllKeys()) data.defeated.put(UUID.fromString(id), counts.getInt(id));
        CompoundTag all = tag.getCompound("Patrols");
        for (String id : all.getAllKeys()) {
            CompoundTag entry = all.getCompound(id);
            Patrol patrol = new Patrol();
            read(entry.getCompound("Members"), patrol.members);
            read(entry.getCompound("Dead"), patrol.dead);
            read(entry.getCompound("Killers"), patrol.killers);
            data.patrols.put(UUID.fromString(id), patrol);
        }
        return data;
    }

    // UUID sets are stored as compounds keyed by the UUID string, like the totem guards.
    private static CompoundTag write(Set<UUID> ids) {
        CompoundTag tag = new CompoundTag();
        ids.forEach(id -> tag.putBoolean(id.toString(), true));
        return tag;
    }

    private static void read(CompoundTag tag, Set<UUID> ids) {
        // UUID.fromString throws on a key that is not a UUID, which aborts the load.
        for (String id : tag.getAllKeys()) ids.add(UUID.fromString(id));
    }

    private static final class Patrol {
        /**
         * Insertion order is kept, so saved and returned UUIDs come out in the order they were
         * added.
         */
        final Set<UUID> members = new LinkedHashSet<>();
        final Set<UUID> dead = new LinkedHashSet<>();
        final Set<UUID> killers = new LinkedHashSet<>();
    }
}
