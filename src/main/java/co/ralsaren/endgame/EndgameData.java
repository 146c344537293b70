/*
 * Keeps the raid ledgers in the Overworld's saved data under the name "vco_endgame". get fetches
 * the one shared instance, and creates it on first use. save writes each ledger as a compound
 * inside "Raids", and load rebuilds the map from that layout. Callers change raids directly and
 * must call setDirty, because the data is only written when marked dirty.
 */
package co.ralsaren.endgame;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved raid ledgers, keyed "dimension|packed totem position" so they outlive a restart. */
public final class EndgameData extends SavedData {
    /**
     * Callers edit this map in place; the key is a string built by the caller, and this class
     * never parses it.
     */
    public final Map<String, Ledger> raids = new HashMap<>();

    public static EndgameData get(MinecraftServer server) {
        // computeIfAbsent returns the loaded instance, reads it from disk the first time, or
        // builds an empty one with the constructor. The null third argument means no data-fixer
        // type is applied.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(EndgameData::new, EndgameData::load, null), "vco_endgame");
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag all = new CompoundTag();
        raids.forEach((key, ledger) -> {
            CompoundTag entry = new CompoundTag();
            CompoundTag members = new CompoundTag();
            CompoundTag kills = new CompoundTag();
            // Members are stored as the keys of a compound, and each key holds a dummy true value;
            // load reads back only the keys.
            ledger.members.forEach(id -> members.putBoolean(id.toString(), true));
            // Each kill is stored as the victim's UUID string mapped to the killer's UUID.
            ledger.kills.forEach((victim, killer) -> kills.putUUID(victim.toString(), killer));
            entry.putUUID("Id", ledger.id);
            entry.put("Members", members);
            entry.put("Kills", kills);
            all.put(key, entry);
        });
        tag.put("Raids", all);
        return tag;
    }

    private static EndgameData load(CompoundTag tag, HolderLookup.Provider provider) {
        EndgameData data = new EndgameData();
        // getCompound returns an empty compound when "Raids" is absent, so a tag with no raids
        // loads an empty map.
        CompoundTag all = tag.getCompound("Raids");
        for (String key : all.getAllKeys()) {
            CompoundTag entry = all.getCompound(key);
            Ledger ledger = new Ledger(entry.getUUID("Id"));
            // UUID.fromString throws IllegalArgumentException on a key that is not a UUID string.
            for (String id : entry.getCompound("Members").getAllKeys()) ledger.members.add(UUID.fromString(id));
            CompoundTag kills = entry.getCompound("Kills");
            for (String id : kills.getAllKeys()) ledger.kills.put(UUID.fromString(id), kills.getUUID(id));
            data.raids.put(key, ledger);
        }
        return data;
    }

    /** One raid: its id, the aggressors of its waves, and each dead aggressor's killer (nil if none). */
    public static final class Ledger {
        public final UUID id;
        public final Set<UUID> members = new LinkedHashSet<>();
        public final Map<UUID, UUID> kills = new LinkedHashMap<>();

        /**
         * The constructor is package-private, so ledgers are created only inside this package, and
         * both collections start empty.
         */
        Ledger(UUID id) {
            this.id = id;
        }
    }
}
