/*
 * Hands the buffs a village has chosen to every server player standing inside its totem's village
 * area. The tier and buff choices are read from the totem's TotemStore entry.
 */
package co.ralsaren.totem;

import co.ralsaren.patch.DefenderBuffHooks;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Gives the players in a raided village the buffs unlocked by its tier; DefenderBuffHooks checks
 * their faction.
 */
public final class TotemDefenderPlayerBuffs {
    private TotemDefenderPlayerBuffs() {}

    public static void apply(TotemBlockEntity totem) {
        if (!(totem.getLevel() instanceof ServerLevel level) || totem.getVillageArea() == null) return;
        CompoundTag village = TotemStore.get(level).village(totem.getBlockPos().asLong());
        int tier = village.getInt("Tier");
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, totem.getVillageArea())) {
            // The checks are cumulative: Buff1 unlocks at tier 2, Buff2 at 5 and Buff3 at 6, so a
            // tier 5 village applies Buff1 and Buff2.
            if (tier >= 2) DefenderBuffHooks.apply(player, TotemService.BUFFS, village.getInt("Buff1"));
            if (tier >= 5) DefenderBuffHooks.apply(player, TotemService.BUFFS, village.getInt("Buff2"));
            if (tier >= 6) DefenderBuffHooks.apply(player, TotemService.BUFFS, village.getInt("Buff3"));
        }
    }
}
