/*
 * Stores a raid's wave and the capturing faction's id in a Vampirism totem's persistent data.
 * restore writes the wave back into a raid-state object through reflection, but only while the
 * same faction is capturing. clearIfNoFaction removes both keys once no faction is capturing. The
 * methods that change the data call setChanged so the block entity gets saved.
 */
package co.ralsaren.hunterraids;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;

/** Keeps a bad-omen raid's wave in the totem's persistent data, so a restart resumes it. */
public final class RaidProgressFix {
    private static final String WAVE = "vco_raid_progress_wave";
    private static final String FACTION = "vco_raid_progress_faction";

    private RaidProgressFix() {
    }

    public static void clearIfNoFaction(Object totem, Object faction) {
        // Returns early if a faction is still set, if the object is not a totem, or if no wave was
        // stored.
        if (faction != null || !(totem instanceof TotemBlockEntity block) || !block.getPersistentData().contains(WAVE)) return;
        block.getPersistentData().remove(WAVE);
        block.getPersistentData().remove(FACTION);
        block.setChanged();
    }

    /** Only progress saved for the current capturing faction is restored; another faction starts fresh. */
    public static void restore(Object state, Object totem) {
        if (!(totem instanceof TotemBlockEntity block)) return;
        CompoundTag data = block.getPersistentData();
        // The stored faction id must equal the id of the current capturing faction, otherwise the
        // saved wave is ignored.
        if (!data.contains(WAVE) || data.getInt(FACTION) != WarfareFactions.faction(block.getCapturingFaction())) return;
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; if no
            // int "wave" field is found, IllegalStateException is thrown.
            Field wave = state.getClass().getDeclaredField("wave");
            wave.setAccessible(true);
            // The stored wave is clamped to 0..5, so a saved 7 restores as 5 and a saved -1 as 0.
            wave.setInt(state, Math.clamp(data.getInt(WAVE), 0, 5));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("VCO raid progress cannot be restored", exception);
        }
    }

    public static void save(Object totem, int wave) {
        if (!(totem instanceof TotemBlockEntity block)) return;
        block.getPersistentData().putInt(WAVE, wave);
        block.getPersistentData().putInt(FACTION, WarfareFactions.faction(block.getCapturingFaction()));
        block.setChanged();
    }
}
