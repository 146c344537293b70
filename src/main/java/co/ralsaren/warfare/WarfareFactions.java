/*
 * Maps Vampirism faction objects and entities to small integer ids, using their position in a
 * fixed three-entry list, and reads mod flags from each entity's persistent data. Any faction not
 * in that list, and a null entity, gives -1. The id is used as an index into both NAMES and
 * factions(), which hold the same three factions in the same order.
 */
package co.ralsaren.warfare;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.werewolves.api.WReference;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** Faction numbers (0 hunter, 1 vampire, 2 werewolf, -1 none), persistent tags and banners. */
public final class WarfareFactions {
    /**
     * The order must match factions(), because one id indexes both arrays. leader builds its tag
     * keys from these names, for example "vco_werewolf_patrol_leader".
     */
    public static final String[] NAMES = {"hunter", "vampire", "werewolf"};

    private WarfareFactions() {}

    /**
     * A new array is built on each call, so the faction constants are read when the method runs.
     */
    private static IFaction<?>[] factions() {
        return new IFaction<?>[] {VReference.HUNTER_FACTION, VReference.VAMPIRE_FACTION, WReference.WEREWOLF_FACTION};
    }

    public static int faction(IFaction<?> faction) {
        IFaction<?>[] factions = factions();
        for (int id = 0; id < factions.length; id++) {
            // Factions are compared by identity; a null faction never matches, so it falls through
            // to -1.
            if (faction != null && faction == factions[id]) return id;
        }
        return -1;
    }

    public static int faction(Entity entity) {
        // A null entity returns -1 before the faction registry is queried.
        return entity == null ? -1 : faction(VampirismAPI.factionRegistry().getFaction(entity));
    }

    public static CompoundTag tag(Entity entity) {
        // This is the entity's own persistent tag, so writes made through it are saved with the
        // entity.
        return entity.getPersistentData();
    }

    /** Managed means the mob carries one of this mod's warfare markers: patrol, raid, site or elite. */
    public static boolean managed(Entity mob) {
        CompoundTag tag = tag(mob);
        return tag.hasUUID("vco_warfare_patrol") || tag.getBoolean("vco_raid_aggressor")
                || tag.getBoolean("vco_site_resident") || tag.getBoolean("vco_elite");
    }

    public static boolean leader(Entity mob) {
        for (String name : NAMES) {
            // Any one of the three faction leader flags is enough.
            if (tag(mob).getBoolean("vco_" + name + "_patrol_leader")) return true;
        }
        return false;
    }

    /** A fresh copy of the faction's village banner; no faction gives an empty stack. */
    public static ItemStack banner(ServerLevel level, int faction) {
        // Checking against NAMES is enough because factions() has the same length.
        if (faction < 0 || faction >= NAMES.length) return ItemStack.EMPTY;
        return factions()[faction].getVillageData().getBanner(level.registryAccess());
    }
}
