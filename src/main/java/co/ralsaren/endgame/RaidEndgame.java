package co.ralsaren.endgame;

import co.ralsaren.warfare.WarfareFactions;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** Keeps the saved raid ledger: the aggressors of each wave and who killed them. */
@EventBusSubscriber(modid = "vco_hunter_raids")
public final class RaidEndgame {
    private static final UUID NO_KILLER = new UUID(0L, 0L);

    private RaidEndgame() {
    }

    /** Wave 1 opens a new ledger; every wave adds the aggressors tagged with its key and number. */
    public static void wave(Object level, Set<UUID> before, String key, int wave) {
        if (!(level instanceof ServerLevel server)) return;
        EndgameData data = EndgameData.get(server.getServer());
        String savedKey = savedKey(server, key);
        EndgameData.Ledger ledger = data.raids.get(savedKey);
        if (ledger == null || wave == 1) {
            ledger = new EndgameData.Ledger(UUID.randomUUID());
            data.raids.put(savedKey, ledger);
        }
        for (Entity entity : server.getAllEntities()) {
            CompoundTag tag = WarfareFactions.tag(entity);
            if (!before.contains(entity.getUUID()) && tag.getBoolean("vco_raid_aggressor")
                    && key.equals(tag.getString("vco_raid_key")) && tag.getInt("vco_raid_wave") == wave) {
                ledger.members.add(entity.getUUID());
            }
        }
        data.setDirty();
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        CompoundTag tag = WarfareFactions.tag(event.getEntity());
        if (!(event.getEntity().level() instanceof ServerLevel level) || !tag.getBoolean("vco_raid_aggressor")) return;
        EndgameData data = EndgameData.get(level.getServer());
        EndgameData.Ledger ledger = data.raids.get(savedKey(level, tag.getString("vco_raid_key")));
        if (ledger == null || !ledger.members.contains(event.getEntity().getUUID())) return;
        Entity killer = event.getSource().getEntity();
        ledger.kills.put(event.getEntity().getUUID(), killer == null ? NO_KILLER : killer.getUUID());
        data.setDirty();
    }

    // Same key as RaidDebug: the dimension id, a pipe, then the packed position after the raid key's last colon.
    private static String savedKey(ServerLevel level, String key) {
        return level.dimension().location() + "|" + key.substring(key.lastIndexOf(':') + 1);
    }
}
