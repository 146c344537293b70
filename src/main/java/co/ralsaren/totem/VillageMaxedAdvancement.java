/*
 * Grants not_one_step_forward to a player whose village meets every maxed condition. check
 * confirms the totem, matching factions, that the parent advancement is done and that this one is
 * not yet done, and only then reads the village tag and calls complete.
 */
package co.ralsaren.totem;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class VillageMaxedAdvancement {
	private static final ResourceLocation PARENT = ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", "special_protection");
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", "not_one_step_forward");
	private VillageMaxedAdvancement() {}

	public static void check(ServerPlayer player, BlockPos pos) {
		if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity totem)) return;
		int faction = WarfareFactions.faction(totem.getControllingFaction());
		if (faction < 0 || WarfareFactions.faction(player) != faction) return;
		var parent = player.getServer().getAdvancements().get(PARENT);
		var advancement = player.getServer().getAdvancements().get(ID);
		if (parent == null || advancement == null || !player.getAdvancements().getOrStartProgress(parent).isDone() || player.getAdvancements().getOrStartProgress(advancement).isDone()) return;
		CompoundTag village = TotemStore.get(player.serverLevel()).village(pos.asLong());
		if (!complete(village, faction)) return;
		player.getAdvancements().award(advancement, "complete");
	}

	/**
	 * Needs tier six, core level 2, hired guards at the tier-six limit of 10, at least one Buff
	 * slot set, at least one debuff set, and a valid special protection choice.
	 */
	static boolean complete(CompoundTag village, int faction) {
		return village.getInt("Tier") == 6
			&& TotemCoreSystem.coreLevel(village, faction) == 2
			&& TotemService.count(village, true, -1) >= TotemSix.mercenaryLimit(6)
			&& (village.getInt("Buff1") > 0 || village.getInt("Buff2") > 0 || village.getInt("Buff3") > 0)
			&& (village.getInt("Debuff") > 0 || village.getInt("Debuff2") > 0)
			&& CoreProtectionLevelTwo.validSelection(faction, village.getInt("SpecialProtection"));
	}

}
