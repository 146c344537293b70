/*
 * Turns tagged armor-stand markers into groups of persistent faction mobs, then keeps those mobs
 * near their posts. Every 20 ticks the tick handler passes each marker with a site tag to
 * populate. populate picks a faction and a resident count from the tag's suffix and places each
 * mob at a rotated layout offset or at a tagged layout point. It records each spawned UUID in the
 * marker's faction data, registers the group as a patrol, recolours existing banner blocks and
 * discards the marker. Any failure returns false and leaves the marker for a later retry, and
 * slots with a stored UUID are not respawned.
 */
package co.ralsaren.sites;

import co.ralsaren.warfare.WarfareFactions;
import co.ralsaren.warfare.WarfarePatrols;
import co.ralsaren.warfare.WarfareUnits;
import co.ralsaren.werewolves.AdvancedWerewolfRegistry;

import de.teamlapen.vampirism.core.ModEntities;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class SiteResidents {
	
	/**
	 * Boolean key set in each spawned mob's faction tag; tick uses it to pick out residents that
	 * may be walked home.
	 */
	public static final String RESIDENT = "vco_site_resident";
	
	/**
	 * A marker tag is this prefix followed by the kind, so "vco_site:hunter_lodge" yields the kind
	 * "hunter_lodge".
	 */
	public static final String PREFIX = "vco_site:";
	
	/**
	 * Default {x, z} offsets per resident slot, before rotation by the marker's yaw. There are
	 * nine entries because non-fort counts top out at 5 + 4 = 9.
	 */
	private static final int[][] CAMP = { {0, 0}, {-7, -7}, {-6, -7}, {7, -7}, {6, -7},
			{-7, 7}, {-6, 7}, {7, 7}, {6, 7} };
			
	/**
	 * Ten entries, one for each of the ten fort residents.
	 */
	private static final int[][] FORT = { {0, 10}, {-10, -3}, {-10, 0}, {-10, 3},
			{10, -3}, {10, 0}, {10, 3}, {-3, 10}, {3, 10}, {0, 0} };
			
	/**
	 * Returns the text after the prefix of a matching tag, or an empty string when none matches;
	 * callers treat empty as "not a site marker".
	 */
	public static String kind(final Entity entity) {
		for (final String tag : entity.getTags())
			if (tag.startsWith(PREFIX)) return tag.substring(PREFIX.length());
		return "";
	}
	
	/**
	 * Rotates the offset by the marker's yaw in degrees, keeps Y and rounds to whole blocks. At
	 * yaw 90, cos is 0 and sin is 1, so (0, -10) becomes dx = 10, dz = 0.
	 */
	private static BlockPos offset(final Entity site, final int x, final int z) {
		final double yaw = Math.toRadians(site.getYRot());
		final int dx = (int) Math.round(x * Math.cos(yaw) - z * Math.sin(yaw));
		final int dz = (int) Math.round(x * Math.sin(yaw) + z * Math.cos(yaw));
		return site.blockPosition().offset(dx, 0, dz);
	}
	
	/**
	 * Parses a tag "key:a,b,c" into ints, so "vco_spawn_2:3,1,-4" gives [3, 1, -4]. It returns
	 * null when no tag matches, and a non-numeric part throws NumberFormatException. The colon in
	 * the prefix keeps "vco_spawn_1" from matching "vco_spawn_10".
	 */
	private static int[] layoutPoint(final Entity site, final String key) {
		final String prefix = key + ":";
		for (final String tag : site.getTags()) {
			if (!tag.startsWith(prefix)) continue;
			return Arrays.stream(tag.substring(prefix.length()).split(",")).mapToInt(Integer::parseInt).toArray();
		}
		return null;
	}
	
	/**
	 * Reads point as {x, y, z}, rotates x and z, then raises by y. With terrain on, it moves the
	 * spot one block above the worldgen surface by at most 8 blocks. For example, Y 70 over a top
	 * block at 64 shifts by clamp(64 - 69) = -5, giving Y 65.
	 */
	private static BlockPos layoutPosition(final Entity site, final int[] point, final boolean terrain) {
		BlockPos position = offset(site, point[0], point[2]).above(point[1]);
		if (terrain) {
			final var level = (ServerLevel) site.level();
			final int ground = level.getChunkSource().getGenerator().getBaseHeight(position.getX(), position.getZ(), Heightmap.Types.WORLD_SURFACE_WG, level, level.getChunkSource().randomState()) - 1;
			position = position.above(Math.clamp(ground - (position.getY() - 1), -8, 8));
		}
		return position;
	}
	
	public static boolean populate(final ArmorStand site) {
		if (!(site.level() instanceof ServerLevel level)) return false;
		final String kind = kind(site);
		if (kind.isEmpty()) return false;
		final boolean fort = kind.equals("hunter_fortress");
		// 0 is hunter, 1 vampire and 2 werewolf; this index selects the mob types and the
		// WarfareFactions.NAMES entry.
		final int faction = kind.startsWith("vampire") ? 1 : kind.startsWith("werewolf") ? 2 : 0;
		final int[] radiusPoint = layoutPoint(site, "vco_radius");
		final int radius = radiusPoint == null ? (fort ? 19 : 14) : radiusPoint[0];
		final BlockPos anchor = site.blockPosition();
		// Waits until every chunk in the radius square is loaded; returning false keeps the marker
		// for another try.
		if (!level.hasChunksAt(anchor.offset(-radius, 0, -radius), anchor.offset(radius, 0, radius))) return false;
		final CompoundTag data = WarfareFactions.tag(site);
		// The random part comes from the marker's UUID, so it stays the same on every retry and
		// falls between 5 and 9.
		final int count = fort ? 10 : kind.equals("hunter_watchtower") ? 1 : kind.equals("hunter_lodge") ? 3 :
				kind.equals("hunter_settlement") ? 6 : 5 + Math.floorMod(site.getUUID().getLeastSignificantBits(), 5);
		final int[][] layout = fort ? FORT : CAMP;
		final ArrayList<Mob> residents = new ArrayList<>();
		for (var i = 0; i < count; i++) {
			final var key = "resident_" + i;
			// An already spawned slot is reused if the mob is loaded; if it is not loaded, it is
			// left out of the patrol but not respawned.
			if (data.hasUUID(key)) {
				final var existing = level.getEntity(data.getUUID(key));
				if (existing instanceof final Mob mob) residents.add(mob);
				continue;
			}
			BlockPos position;
			// Fort points never follow terrain, and other kinds skip it when the marker has the
			// "vco_fixed_height" tag.
			final var point = layoutPoint(site, "vco_spawn_" + i);
			if (point == null)
				position = offset(site, layout[i][0], layout[i][1]);
			else
				position = layoutPosition(site, point, !fort && !site.getTags().contains("vco_fixed_height"));
			// A solid block at the feet or head aborts the whole pass. Residents spawned so far
			// keep their stored UUIDs, but the patrol is not registered on this pass.
			if (!level.getBlockState(position).getCollisionShape(level, position).isEmpty()
					|| !level.getBlockState(position.above()).getCollisionShape(level, position.above()).isEmpty())
				return false;
			// Slot 0 is always advanced, fort slots 1 and 7 are too, and camp slot 1 is advanced
			// with a 35% chance.
			final boolean advanced = i == 0 || (fort && (i == 1 || i == 7))
					|| (!fort && i == 1 && site.getRandom().nextFloat() < 0.35F);
			final EntityType<? extends Mob> type = switch (faction) {
				case 0 -> advanced ? ModEntities.ADVANCED_HUNTER.get() : ModEntities.HUNTER.get();
				case 1 -> advanced ? ModEntities.ADVANCED_VAMPIRE.get() : ModEntities.VAMPIRE.get();
				default -> advanced ? AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get() : de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get();
			};
			final var resident = type.create(level);
			if (resident == null) throw new IllegalStateException("VCO missing site mob type: " + type);
			resident.moveTo(position.getX() + 0.5D, position.getY(), position.getZ() + 0.5D, site.getYRot(), 0.0F);
			EventHooks.finalizeMobSpawn(resident, level, level.getCurrentDifficultyAt(position), MobSpawnType.STRUCTURE, null);
			resident.setPersistenceRequired();
			// Fort residents are tethered within 5 blocks of their own spot, others within 11 of
			// the marker.
			resident.restrictTo(fort ? position : anchor, fort ? 5 : 11);
			final var tag = WarfareFactions.tag(resident);
			tag.putBoolean(RESIDENT, true);
			tag.putLong("vco_site_home", (fort ? position : anchor).asLong());
			// Station holders are skipped by tick's home walk and held in place by station
			// instead.
			if (fort && site.getTags().contains("vco_layout:3"))
				tag.putLong("vco_site_station", position.asLong());
			// Slot 0 gets the leader flag and every other slot the escort flag, under the
			// faction's name.
			tag.putBoolean("vco_" + WarfareFactions.NAMES[faction] + "_patrol_" + (i == 0 ? "leader" : "escort"), true);
			// Werewolves are never given a sword.
			if (faction != 2 && resident.getMainHandItem().isEmpty())
				resident.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
			if (i == 0) {
				resident.setItemSlot(EquipmentSlot.HEAD, WarfareFactions.banner(level, faction));
				if (fort) WarfareUnits.elite(resident, true);
				else if (site.getRandom().nextFloat() < 0.10F) WarfareUnits.elite(resident, false);
			}
			if (fort && i == 7 && site.getRandom().nextFloat() < 0.10F)
				WarfareUnits.elite(resident, false);
			if (i == count - 1 && site.getRandom().nextFloat() < 0.25F)
				WarfareUnits.banner(resident);
			// If the world rejects the mob, the slot's UUID is not stored, so the slot spawns
			// again on the next try.
			if (!level.addFreshEntity(resident)) return false;
			data.putUUID(key, resident.getUUID());
			residents.add(resident);
		}
		if (!residents.isEmpty()) {
			// Prefers a mob WarfareFactions reports as leader, else the first collected resident.
			final var leader = residents.stream().filter(WarfareFactions::leader).findFirst().orElse(residents.get(0));
			WarfarePatrols.register(leader, residents, false);
		}
		// Default flag offsets, rotated like the spawn offsets.
		var flags = fort ? new int[][]{{-3, -14}, {3, -14}} : new int[][]{{0, -10}, {0, 10}};
		for (var i = 0; i < 2; i++) {
			var point = layoutPoint(site, "vco_flag_" + i);
			BlockPos position = point == null ? offset(site, flags[i][0], flags[i][1]) : layoutPosition(site, point, !fort);
			// Only an existing banner block is replaced, with the faction banner's block in its
			// default state and the item's patterns copied in.
			if (level.getBlockState(position).getBlock() instanceof BannerBlock) {
				final var banner = WarfareFactions.banner(level, faction);
				final var block = Block.byItem(banner.getItem());
				if (block instanceof BannerBlock) {
					level.setBlock(position, block.defaultBlockState(), Block.UPDATE_ALL);
					if (level.getBlockEntity(position) instanceof final BannerBlockEntity entity
							&& banner.getItem() instanceof BannerItem item) {
						entity.fromItem(banner, item.getColor());
						entity.setChanged();
						level.sendBlockUpdated(position, level.getBlockState(position), level.getBlockState(position), Block.UPDATE_ALL);
					}
				}
			}
		}
		// Removing the marker ends the retries, because tick only populates markers still present.
		site.discard();
		return true;
	}
	
	@SubscribeEvent
	public static void tick(final EntityTickEvent.Post event) {
		final var entity = event.getEntity();
		// Runs server-side once every 20 ticks of each entity's own tick count.
		if (!(entity.level() instanceof ServerLevel) || entity.tickCount % 20 != 0) return;
		if (entity instanceof final ArmorStand site && !kind(site).isEmpty()) {
			populate(site);
			return;
		}
		if (entity instanceof final Mob resident && WarfareFactions.tag(resident).getBoolean(RESIDENT)
				&& resident.getTarget() == null && !WarfareFactions.tag(resident).contains("vco_site_station")) {
			final var home = BlockPos.of(WarfareFactions.tag(resident).getLong("vco_site_home"));
			// 100 is 10 blocks squared. Idle residents farther than that walk back toward their
			// home: a fort resident's own spot, else the marker position.
			if (resident.distanceToSqr(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D) > 100.0D) {
				// Werewolves walk back at 0.75 speed and the other factions at 1.05.
				resident.getNavigation().moveTo(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D,
						WarfareFactions.faction(resident) == 2 ? 0.75D : 1.05D);
			}
		}
	}

	/**
	 * Every 10 ticks an untargeted station holder walks back when farther than 2 blocks (4
	 * squared) from its station. Otherwise its navigation is stopped, so it stays on the spot.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void station(final EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof final Mob resident) || !(resident.level() instanceof ServerLevel)
				|| resident.tickCount % 10 != 0 || resident.getTarget() != null) return;
		final var tag = WarfareFactions.tag(resident);
		if (!tag.contains("vco_site_station")) return;
		final var station = BlockPos.of(tag.getLong("vco_site_station"));
		if (resident.distanceToSqr(station.getX() + 0.5D, station.getY(), station.getZ() + 0.5D) > 4.0D)
			resident.getNavigation().moveTo(station.getX() + 0.5D, station.getY(), station.getZ() + 0.5D, 1.05D);
		else
			resident.getNavigation().stop();
	}
}
