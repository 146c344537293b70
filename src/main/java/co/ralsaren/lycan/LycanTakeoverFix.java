/*
 * Keeps lycanthrope villagers consistent with village totem captures and turns afflicted villagers
 * into lycanthropes. beforeCapture restores and flags every lycanthrope when a non-werewolf
 * faction is capturing. afterCapture restores any still left, clears the flag on ordinary
 * villagers and, if vampires now control the village, replaces each flagged villager with a
 * converted copy. It then turns converted villagers back into plain ones when hunters control it.
 * beforeCapture must run before afterCapture, or no villager carries the flag.
 */
package co.ralsaren.lycan;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity;
import de.teamlapen.werewolves.api.WReference;
import de.teamlapen.werewolves.core.ModEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class LycanTakeoverFix {
    private LycanTakeoverFix() {}

    /**
     * Infects an ordinary server-side villager that has the lupus sanguinem effect. It does this
     * only once, because an already infected villager has the infection-until key in its tag.
     */
    public static void manualPre(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Villager villager) || !Lycanthropy.ordinary(villager)) return;
        if (!(villager.level() instanceof ServerLevel) || !villager.hasEffect(ModEffects.LUPUS_SANGUINEM) || WarfareFactions.tag(villager).contains("vco_lycan_infection_until")) return;
        Lycanthropy.infect(villager);
    }

    public static void beforeCapture(TotemBlockEntity totem) {
        IFaction<?> faction = totem.getCapturingFaction();
        // No capturing faction, or a werewolf capture, leaves lycanthropes untouched.
        if (faction == null || faction == WReference.WEREWOLF_FACTION || !(totem.getLevel() instanceof ServerLevel level)) return;
        for (LycanthropeVillager villager : level.getEntitiesOfClass(LycanthropeVillager.class, totem.getVillageArea())) {
            WarfareFactions.tag(villager).putBoolean("vco_capture_restored_lycan", true);
            Lycanthropy.restore(villager);
        }
    }

    public static void afterCapture(TotemBlockEntity totem) {
        IFaction<?> faction = totem.getControllingFaction();
        if (faction != null && faction != WReference.WEREWOLF_FACTION && totem.getLevel() instanceof ServerLevel level) {
            boolean vampire = faction == VReference.VAMPIRE_FACTION;
            // Catches lycanthropes still in the area after capture so they are flagged and take
            // part in the conversion below.
            repairRemainingLycan(totem);
            // Villagers restored from lycan form become converted villagers when vampires take the village
            for (Villager villager : level.getEntitiesOfClass(Villager.class, totem.getVillageArea())) {
                if (!Lycanthropy.ordinary(villager)) continue;
                CompoundTag tag = WarfareFactions.tag(villager);
                // Only villagers flagged by a restore are affected, and the flag is removed first,
                // so a non-vampire capture just clears it.
                if (!tag.getBoolean("vco_capture_restored_lycan")) continue;
                tag.remove("vco_capture_restored_lycan");
                if (vampire) {
                    Villager converted = ModEntities.VILLAGER_CONVERTED.get().create(level);
                    if (converted == null) continue;
                    CompoundTag data = new CompoundTag();
                    // The save data is copied without "UUID" and "id" so the new entity gets its
                    // own UUID. The original is discarded only when the copy spawns, so a failed
                    // spawn keeps the villager.
                    villager.saveWithoutId(data); data.remove("UUID"); data.remove("id"); converted.load(data);
                    WarfareFactions.tag(converted).remove("vco_capture_restored_lycan");
                    if (level.addFreshEntity(converted)) villager.discard();
                }
            }
        }
        // Runs even when the branch above was skipped; it checks for hunter control itself.
        restoreConvertedAfterHunterCapture(totem);
    }

    private static void repairRemainingLycan(TotemBlockEntity totem) {
        if (!(totem.getLevel() instanceof ServerLevel level)) return;
        AABB area = totem.getVillageArea();
        if (area == null) return;
        for (LycanthropeVillager villager : level.getEntitiesOfClass(LycanthropeVillager.class, area)) {
            if (!villager.isAlive()) continue;
            WarfareFactions.tag(villager).putBoolean("vco_capture_restored_lycan", true);
            Lycanthropy.restore(villager);
        }
    }

    private static void restoreConvertedAfterHunterCapture(TotemBlockEntity totem) {
        if (totem.getControllingFaction() != VReference.HUNTER_FACTION || !(totem.getLevel() instanceof ServerLevel level)) return;
        AABB area = totem.getVillageArea();
        if (area == null) return;
        for (ConvertedVillagerEntity converted : level.getEntitiesOfClass(ConvertedVillagerEntity.class, area)) {
            if (!converted.isAlive()) continue;
            Villager villager = EntityType.VILLAGER.create(level);
            if (villager == null) continue;
            CompoundTag data = new CompoundTag();
            // Same copy-then-discard swap as the vampire case but in reverse. The flag key is also
            // dropped from the copied data.
            converted.saveWithoutId(data); data.remove("UUID"); data.remove("id"); data.remove("vco_capture_restored_lycan"); villager.load(data);
            if (level.addFreshEntity(villager)) converted.discard();
        }
    }
}
