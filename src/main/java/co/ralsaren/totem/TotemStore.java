package co.ralsaren.totem;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-dimension village state of the totems, keyed by the packed totem position.
 */
public final class TotemStore extends SavedData {
    private final CompoundTag villages;

    private TotemStore(CompoundTag villages) {
        this.villages = villages;
    }

    public static TotemStore get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(() -> new TotemStore(new CompoundTag()),
                (tag, provider) -> new TotemStore(tag.getCompound("Villages")), null), "vco_totems");
    }

    /** The live village tag, created on first read, so callers can change it and then setDirty. */
    public CompoundTag village(long packedPos) {
        String key = Long.toString(packedPos);
        if (!villages.contains(key)) villages.put(key, new CompoundTag());
        return villages.getCompound(key);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.put("Villages", villages);
        return tag;
    }
}
