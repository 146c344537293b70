package co.ralsaren.warfare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** Warfare units: a patrol is its leader's UUID, stored on every member as "vco_warfare_patrol". */
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class WarfarePatrols {
    private static final String PATROL = "vco_warfare_patrol";
    /** Mobs that joined a level on this thread since begin; null outside begin and end or abort. */
    private static final ThreadLocal<List<Mob>> JOINED = new ThreadLocal<>();

    private WarfarePatrols() {}

    public static void begin() {JOINED.set(new ArrayList<>());}

    public static void end(Mob leader) {
        List<Mob> members = JOINED.get();
        JOINED.remove();
        if (members != null) {register(leader, members, true);}
    }

    public static void abort() {JOINED.remove();}

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        List<Mob> members = JOINED.get();
        if (members != null && !event.getLevel().isClientSide() && event.getEntity() instanceof Mob mob) {members.add(mob);}
    }

    /** Tags the leader and members with the patrol id and records them; roaming is not read, as site residents already credit nobody. */
    public static void register(Mob leader, Collection<? extends Mob> members, boolean roaming) {
        if (!(leader.level() instanceof ServerLevel level)) {return;}
        UUID patrol = leader.getUUID();
        Set<UUID> ids = new LinkedHashSet<>();
        WarfareFactions.tag(leader).putUUID(PATROL, patrol);
        ids.add(patrol);
        for (Mob member : members) {
            WarfareFactions.tag(member).putUUID(PATROL, patrol);
            ids.add(member.getUUID());
        }
        WarfareData.get(level.getServer()).register(patrol, ids);
    }

    /** Same patrol, or aggressors of the same raid. */
    public static boolean sameUnit(Mob first, Mob second) {
        CompoundTag a = WarfareFactions.tag(first);
        CompoundTag b = WarfareFactions.tag(second);
        if (a.hasUUID(PATROL) && b.hasUUID(PATROL)) {return a.getUUID(PATROL).equals(b.getUUID(PATROL));}
        return a.getBoolean("vco_raid_aggressor") && b.getBoolean("vco_raid_aggressor")
                && !a.getString("vco_raid_key").isEmpty() && a.getString("vco_raid_key").equals(b.getString("vco_raid_key"));
    }
}
