/*
 * Adds a sixth totem tier on top of a Vampirism totem, covering its payment, its buff and debuff
 * choices, its menu data and its raid effects. Each village's state is a CompoundTag in
 * TotemStore, keyed by the totem position's long, and each change calls setDirty so it gets saved.
 * dispatch calls handle first and runs TotemService.actionOriginal only when handle returns -1; a
 * successful upgrade then awards any advancement whose tier threshold was just crossed. Tier six
 * is paid in instalments recorded under PaidVI0 to PaidVI4, and it needs lord level 5 plus gear
 * specific to the faction.
 */
package co.ralsaren.totem;

import co.ralsaren.items.HolyGarlicTotemGate;
import co.ralsaren.patch.DefenderBuffHooks;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;

public final class TotemSix {
	/**
	 * VI_PRICE and VI_ITEMS are parallel arrays, so VI_PRICE[i] is the count of VI_ITEMS[i] owed.
	 * For example, index 1 needs 64 human_heart.
	 */
	public static final int[] VI_PRICE = {1, 64, 3, 32, 12};
	public static final Item[] VI_ITEMS = {item("vampirism", "mother_core"), item("vampirism", "human_heart"), item("vampirism", "vampire_book"), item("vampirism", "vampire_blood_bottle"), item("vampirism", "blood_infused_iron_block")};
	private TotemSix() {}

	/**
	 * Pads to six rows, and the new sixth row is all zeros. An array that already has six or more
	 * rows is returned as the same instance.
	 */
	public static int[][] extendUpgrades(int[][] array) {
		if (array.length >= 6) return array;
		int[][] result = Arrays.copyOf(array, 6);
		result[5] = new int[5];
		return result;
	}

	/**
	 * Appends a seventh entry of 14. For example, a six-entry array becomes seven entries with [6]
	 * = 14, and longer arrays are returned as they are.
	 */
	public static int[] extendNormal(int[] array) {
		if (array.length >= 7) return array;
		int[] result = Arrays.copyOf(array, 7);
		result[6] = 14;
		return result;
	}

	public static int[] extendAdvanced(int[] array) {
		if (array.length >= 7) return array;
		int[] result = Arrays.copyOf(array, 7);
		result[6] = 7;
		return result;
	}

	private static Item item(String namespace, String path) {
		return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
	}

	static void notice(ServerPlayer player, String key) {
		player.displayClientMessage(Component.translatable("vco.totem." + key), true);
	}

	private static CompoundTag village(ServerLevel level, BlockPos pos) {
		return TotemStore.get(level).village(pos.asLong());
	}

	/**
	 * Gives 0 when no totem stands at pos. Otherwise the stored tier is clamped into 0..6.
	 */
	public static int level(ServerPlayer player, BlockPos pos) {
		if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity)) return 0;
		return Math.clamp(village(player.serverLevel(), pos).getInt("Tier"), 0, 6);
	}

	public static void sync(ServerPlayer player, BlockPos pos, ContainerData data) {
		if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity)) return;
		CompoundTag village = village(player.serverLevel(), pos);
		int tier = Math.clamp(village.getInt("Tier"), 0, 6);
		// Slot 2 gets the tier capped at 5 and then doubled, so tier 3 sends 6 and tier 6 sends
		// 10. Slot 4 is set to 21 only at tier six.
		data.set(2, Math.min(5, tier) * 2);
		if (tier == 6) data.set(4, 21);
		data.set(17, village.getInt("Buff3"));
		data.set(18, village.getInt("Debuff2"));
		data.set(19, count(village, false, 3) + count(village, true, 3));
		for (int i = 0; i < 5; i++) data.set(20 + i, village.getInt("PaidVI" + i));
		// Slots 20 to 24 mirror the amounts paid so far. Slot 25 is 1 only when slot 7 is nonzero
		// and the player passes the equipment check.
		data.set(25, data.get(7) != 0 && equipment(player, WarfareFactions.faction(player)) ? 1 : 0);
	}

	static int mercenaryLimit(int tier) {
		// Tier six allows 10 hired guards. Lower tiers allow twice the tier, so tier 3 allows 6.
		return tier >= 6 ? 10 : tier * 2;
	}

	/**
	 * Counts guard entries whose Hired flag equals hired. A negative kind matches every Kind.
	 */
	static int count(CompoundTag village, boolean hired, int kind) {
		int count = 0; CompoundTag guards = village.getCompound("Guards");
		for (String key : guards.getAllKeys()) { CompoundTag tag = guards.getCompound(key); if (tag.getBoolean("Hired") == hired && (kind < 0 || tag.getInt("Kind") == kind)) count++; }
		return count;
	}

	public static boolean dispatch(ServerPlayer player, BlockPos pos, int id) {
		int result = handle(player, pos, id); if (result >= 0) return result == 1;
		// before is read ahead of the original action so awardIfNew can compare tiers. Only id 10,
		// the upgrade, leads to awards.
		int before = level(player, pos); boolean ok = TotemService.actionOriginal(player, pos, id); if (ok && id == 10) awardIfNew(player, pos, before); return ok;
	}

	// Returns 1 when handled, 0 when rejected, -1 to fall back to the original totem action.
	public static int handle(ServerPlayer player, BlockPos pos, int id) {
		// A missing totem counts as rejected, not as a fallback.
		if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity totem)) return 0;
		// Ids other than 10, 20 to 23 and 30 to 55 go to the original totem action.
		if (id != 10 && (id < 20 || id > 23) && (id < 30 || id > 55)) return -1;
		int faction = WarfareFactions.faction(player); int owner = WarfareFactions.faction(totem.getControllingFaction());
		// A negative faction means the player has none, and the player must match the totem's
		// controlling faction.
		if (faction < 0 || faction != owner) return 0;
		TotemStore store = TotemStore.get(player.serverLevel()); CompoundTag village = store.village(pos.asLong()); int tier = Math.clamp(village.getInt("Tier"), 0, 6);
		if (id == 10) {
			// Below tier 5 the original upgrade handles id 10, and at tier 6 there is nothing left
			// to buy.
			if (tier < 5) return -1; if (tier == 6) return 0; if (!equipment(player, faction)) return 0;
			TotemCoreSystem.invalidateWrongFaction(village, faction, store);
			// Each item takes at most what is still owed and what the player holds. For example,
			// with 40 hearts paid and 30 held, the remaining need is 24, so 24 are removed and
			// PaidVI1 becomes 64. complete stays true only if all five items reach their price.
			boolean complete = true; for (int i = 0; i < VI_ITEMS.length; i++) { int paid = village.getInt("PaidVI" + i), need = Math.max(0, VI_PRICE[i] - paid), remove = Math.min(need, available(player, VI_ITEMS[i])); remove(player, VI_ITEMS[i], remove); village.putInt("PaidVI" + i, paid + remove); complete &= paid + remove >= VI_PRICE[i]; }
			// The gate may override complete. Equipment is checked again after the deposit; if
			// that check fails, the deposit stays recorded and 0 is returned. On success the tier
			// becomes 6 and the PaidVI keys are cleared.
			if (complete = HolyGarlicTotemGate.gate(complete, player, faction)) { if (!equipment(player, faction)) { store.setDirty(); return 0; } village.putInt("Tier", 6); for (int i = 0; i < VI_ITEMS.length; i++) village.remove("PaidVI" + i); notice(player, "secret_upgraded"); award(player, "royal_village"); } else notice(player, "deposited");
			store.setDirty(); return 1;
		}
		// At tier six a hire is rejected once the hired count reaches the limit. Below that limit,
		// or below tier six, the id falls through to the original action.
		if (id >= 20 && id <= 23 && tier == 6 && count(village, true, -1) >= mercenaryLimit(tier)) return 0;
		// Ids 30 to 33, 40 to 43 and 44 to 47 map to options 1 to 4 of Buff1, Buff2 and Buff3,
		// while ids 34 to 39 fall back. An option already held by another Buff slot is rejected;
		// for example, Buff1 = 2 blocks id 41.
		if (id >= 30 && id <= 47 && tier == 6) { int kind, option; if (id <= 33) { kind = 1; option = id - 29; } else if (id >= 40 && id <= 43) { kind = 2; option = id - 39; } else if (id >= 44 && id <= 47) { kind = 3; option = id - 43; } else return -1; if (kind == 3 && tier < 6) return 0; String tag = "Buff" + kind; for (int other = 1; other <= 3; other++) if (other != kind && village.getInt("Buff" + other) == option) return 0; village.putInt(tag, option); store.setDirty(); return 1; }
		// Ids 53 to 55 set Debuff2 to 1 to 3. The choice is rejected if Debuff already holds that
		// option.
		if (id >= 53 && id <= 55) { if (tier != 6) return 0; int option = id - 52; if (village.getInt("Debuff") == option) return 0; village.putInt("Debuff2", option); store.setDirty(); return 1; }
		// Ids 50 to 52 set Debuff to 1 to 3. Below tier six these ids fall through to the original
		// action.
		if (id >= 50 && id <= 52 && tier == 6) { int option = id - 49; if (village.getInt("Debuff2") == option) return 0; village.putInt("Debuff", option); store.setDirty(); return 1; }
		return -1;
	}

	private static boolean equipment(ServerPlayer player, int faction) {
		FactionPlayerHandler handler = FactionPlayerHandler.get(player);
		// The non-short-circuit & evaluates every check, including the gear lookup.
		return Objects.equals(handler.getLordLevel(), 5)
			& Objects.equals(handler.getLordFaction(), handler.getCurrentFaction())
			& Objects.equals(WarfareFactions.faction(player), faction)
			& requiredFactionEquipment(player, faction);
	}

	/**
	 * Sums only the main inventory stacks in player.getInventory().items.
	 */
	static int available(ServerPlayer player, Item item) { int n = 0; for (var s : player.getInventory().items) if (s.is(item)) n += s.getCount(); return n; }
	/**
	 * Shrinks stacks in inventory order and stops once remaining reaches zero.
	 */
	static void remove(ServerPlayer player, Item item, int remaining) { for (var s : player.getInventory().items) { if (remaining <= 0) break; if (!s.is(item)) continue; int c = Math.min(remaining, s.getCount()); s.shrink(c); remaining -= c; } player.getInventory().setChanged(); }

	public static void awardIfNew(ServerPlayer player, BlockPos pos, int before) {
		// Awards only for thresholds crossed by this action. For example, going from tier 0 to
		// tier 1 awards improved_totem.
		int after = level(player, pos); if (before < 1 && after >= 1) award(player, "improved_totem"); if (before < 5 && after >= 5) award(player, "impregnable_village");
	}

	/**
	 * An advancement id the server does not know is skipped; a known one is awarded through its
	 * upgrade criterion.
	 */
	static void award(ServerPlayer player, String id) { var holder = player.getServer().getAdvancements().get(ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", id)); if (holder != null) player.getAdvancements().award(holder, "upgrade"); }
	public static void raid(TotemBlockEntity totem) {
	}

	public static void ended(TotemBlockEntity totem) {
		// Runs only once no faction is capturing, and then resets VIReplenished.
		if (!(totem.getLevel() instanceof ServerLevel level) || totem.getCapturingFaction() != null) return;
		TotemStore store = TotemStore.get(level); CompoundTag village = store.village(totem.getBlockPos().asLong());
		if (village.getBoolean("VIReplenished")) { village.putBoolean("VIReplenished", false); store.setDirty(); }
	}

	public static void effects(TotemBlockEntity totem) {
		// Runs only while a bad-omen raid is capturing a tier-six village.
		if (!(totem.getLevel() instanceof ServerLevel level) || totem.getCapturingFaction() == null || !totem.isRaidTriggeredByBadOmen()) return;
		CompoundTag village = village(level, totem.getBlockPos()); if (village.getInt("Tier") != 6) return;
		CompoundTag guards = village.getCompound("Guards");
		for (String key : guards.getAllKeys()) {
			// Guard keys that are not UUIDs throw and are skipped. Only living mobs of the
			// controlling faction get the Buff3 effect.
			try { var entity = level.getEntity(UUID.fromString(key)); if (entity instanceof Mob mob && mob.isAlive() && WarfareFactions.faction(mob) == WarfareFactions.faction(totem.getControllingFaction())) DefenderBuffHooks.apply(totem, mob, TotemService.BUFFS, village.getInt("Buff3")); } catch (IllegalArgumentException ignored) {}
		}
		// The key joins the level's identity hash with the position. Mobs flagged as raid
		// aggressors carrying this same key get the Debuff2 effect.
		String raidKey = System.identityHashCode(level) + ":" + totem.getBlockPos().asLong();
		for (Mob mob : level.getEntitiesOfClass(Mob.class, totem.getVillageArea())) {
			CompoundTag tag = WarfareFactions.tag(mob);
			if (tag.getBoolean("vco_raid_aggressor") && raidKey.equals(tag.getString("vco_raid_key"))) TotemService.effect(mob, TotemService.DEBUFFS, village.getInt("Debuff2"));
		}
	}

	private static boolean hasEquipmentItem(ServerPlayer player, EquipmentSlot slot, String namespace, String path) { return player.getItemBySlot(slot).is(item(namespace, path)); }

	/**
	 * Faction 0 needs one of two coats plus crucifix_ultimate, faction 1 needs a cloak and an
	 * empty off-hand, and faction 2 needs one of two pelts plus the minion upgrade. Any other
	 * faction fails.
	 */
	private static boolean requiredFactionEquipment(ServerPlayer player, int faction) {
		if (faction == 0) return (hasEquipmentItem(player, EquipmentSlot.CHEST, "vampirism", "hunter_coat_chest_ultimate") || hasEquipmentItem(player, EquipmentSlot.CHEST, "vco_hunter_patrols", "ultra_hunter_coat_chest")) & hasEquipmentItem(player, EquipmentSlot.OFFHAND, "vampirism", "crucifix_ultimate");
		if (faction == 1) return vampireCloak(player) & player.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty();
		if (faction == 2) return (hasEquipmentItem(player, EquipmentSlot.CHEST, "werewolves", "white_pelt_chestplate") || hasEquipmentItem(player, EquipmentSlot.CHEST, "vco_hunter_patrols", "ultra_white_pelt_chestplate")) & hasEquipmentItem(player, EquipmentSlot.OFFHAND, "werewolves", "werewolf_minion_upgrade_special");
		return false;
	}

	private static boolean vampireCloak(ServerPlayer player) {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.CHEST).getItem());
		// Matches any vampirism chest item whose path starts with either prefix.
		return "vampirism".equals(id.getNamespace()) && (id.getPath().startsWith("vampire_cloak") || id.getPath().startsWith("vampire_clothing_chest"));
	}
}
