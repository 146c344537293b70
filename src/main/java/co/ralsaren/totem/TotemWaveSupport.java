package co.ralsaren.totem;

import co.ralsaren.warfare.WarfareFactions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/**
 * A raid aggressor loaded after a restart gets its raid key's level prefix renewed, so the running
 * raid still counts it.
 */
public final class TotemWaveSupport {
    private TotemWaveSupport() {}

    public static void onJoin(Entity entity) {
        if (entity.level().isClientSide()) return;
        CompoundTag tag = WarfareFactions.tag(entity);
        String key = tag.getString("vco_raid_key");
        int split = key.indexOf(':');
        if (!tag.getBoolean("vco_raid_aggressor") || split < 0) return;
        // The key is the level's identity hash, a colon and the packed totem position.
        String prefix = Integer.toString(System.identityHashCode(entity.level()));
        if (!key.substring(0, split).equals(prefix)) tag.putString("vco_raid_key", prefix + key.substring(split));
    }
}
