/*
 * Keeps each village's faction core in its TotemStore village tag under three keys: the core's
 * faction, its upgrade level and a creative flag. The three try methods act on the item a
 * right-clicking player holds. Each returns false only when the item is not the one it handles,
 * and true otherwise, even when it refuses, so the caller stops there. Before acting, each calls
 * invalidateWrongFaction so that data left by a former owner is cleared. coreLevel, hasValidCore
 * and hasCreativeUpgrade read the same keys for the protection code, and every write marks the
 * store dirty so it is saved.
 */
package co.ralsaren.totem;

import co.ralsaren.items.VcoLevelSixItems;
import co.ralsaren.patch.VcoPatchHooks;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Insertion of faction cores into level-six totems and their normal and creative upgrades.
 */
public final class TotemCoreSystem {
    /**
     * Holds the faction index (0–2, from coreFaction) of the inserted core; the key's presence is
     * what marks a village as having a core.
     */
    private static final String KEY = "Level6CoreFaction";

    public static final String UPGRADE_KEY = "CoreUpgradeLevel";
    public static final String CREATIVE_UPGRADE_KEY = "CreativeCoreUpgrade";

    private TotemCoreSystem() {
    }

    public static boolean tryInsert(ServerPlayer player, TotemBlockEntity totem) {
        ItemStack held = player.getMainHandItem();
        int inserted = coreFaction(held.getItem());
        if (inserted < 0) {
            return false;
        }
        int controller = WarfareFactions.faction(totem.getControllingFaction());
        TotemStore store = TotemStore.get(player.serverLevel());
        CompoundTag village = store.village(totem.getBlockPos().asLong());
        // Runs before any check, so even a refused insert clears a core stored for another
        // faction, including when the totem has no controller (negative).
        invalidateWrongFaction(village, controller, store);

        // Proceeds only when the normalized level reported for this totem equals 5.
        if (VcoPatchHooks.normalizeCoreLevel(TotemSix.level(player, totem.getBlockPos())) != 5) {
            message(player, "vco.totem.core_level", inserted);
            return true;
        }
        if (FactionPlayerHandler.get(player).getLordLevel() < 1) {
            message(player, "vco.totem.core_lord", inserted);
            return true;
        }
        // A negative controller never equals a core faction (0–2), so an uncontrolled totem is
        // refused here.
        if (controller != inserted || WarfareFactions.faction(player) != controller) {
            message(player, "vco.totem.core_wrong_faction", inserted);
            return true;
        }
        if (village.contains(KEY)) {
            message(player, "vco.totem.core_already", inserted);
            return true;
        }
        village.putInt(KEY, inserted);
        // Dropping the upgrade key makes a fresh core start at level one, because coreLevel clamps
        // a missing value (0) to 1.
        village.remove(UPGRADE_KEY);
        store.setDirty();
        // The selected hotbar slot is the main hand, so this removes one held core; writing the
        // stack back and broadcasting both menus updates the client.
        int selectedSlot = player.getInventory().selected;
        ItemStack selectedItem = player.getInventory().getItem(selectedSlot);
        selectedItem.shrink(1);
        player.getInventory().setItem(selectedSlot, selectedItem);
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        player.containerMenu.broadcastChanges();
        message(player, "vco.totem.core_inserted", inserted);
        VillageMaxedAdvancement.check(player, totem.getBlockPos());
        return true;
    }

    /** Core upgrade level (1 or 2) for the given faction, or 0 without a valid core. */
    public static int coreLevel(CompoundTag village, int controller) {
        // Examples: stored 2 gives 2, absent gives 1 and any value above 2 also gives 2; a missing
        // core, or one of another faction, gives 0.
        return hasValidCore(village, controller)
                ? Math.clamp(village.getInt(UPGRADE_KEY), 1, 2)
                : 0;
    }

    /** Upgrades a level-one core to level two. */
    public static boolean tryUpgrade(ServerPlayer player, TotemBlockEntity totem) {
        ItemStack held = player.getMainHandItem();
        if (!held.is(VcoLevelSixItems.TOTEM_CORE_UPGRADE)) {
            return false;
        }
        int controller = WarfareFactions.faction(totem.getControllingFaction());
        if (controller < 0 || WarfareFactions.faction(player) != controller
                || FactionPlayerHandler.get(player).getLordLevel() < 1) {
            return true; // intentionally swallow the item/block interaction
        }
        TotemStore store = TotemStore.get(player.serverLevel());
        CompoundTag village = store.village(totem.getBlockPos().asLong());
        invalidateWrongFaction(village, controller, store);
        // Only a level-one core of the controller's faction can be upgraded; otherwise the item
        // stays unused.
        if (coreLevel(village, controller) != 1) {
            return true;
        }
        village.putInt(UPGRADE_KEY, 2);
        store.setDirty();
        held.shrink(1);
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        player.containerMenu.broadcastChanges();
        player.serverLevel().playSound(null, totem.getBlockPos(), SoundEvents.BEACON_ACTIVATE,
                SoundSource.BLOCKS, 1.0F, 1.0F);
        message(player, "vco.totem.core_upgraded", controller);
        VillageMaxedAdvancement.check(player, totem.getBlockPos());
        return true;
    }

    /**
     * The creative flag counts only together with a valid level-two core, so the flag alone has no
     * effect.
     */
    public static boolean hasCreativeUpgrade(CompoundTag village, int controller) {
        return coreLevel(village, controller) == 2
                && village.getBoolean(CREATIVE_UPGRADE_KEY);
    }

    /**
     * Creative upgrade of a level-two core. It requires the normal level-two state first, then
     * raises the protection strength to V. The held upgrade item is consumed.
     */
    public static boolean tryCreativeUpgrade(ServerPlayer player, TotemBlockEntity totem) {
        ItemStack held = player.getMainHandItem();
        if (!held.is(VcoLevelSixItems.CREATIVE_TOTEM_CORE_UPGRADE)) {
            return false;
        }
        int controller = WarfareFactions.faction(totem.getControllingFaction());
        if (controller < 0 || WarfareFactions.faction(player) != controller
                || FactionPlayerHandler.get(player).getLordLevel() < 1) {
            return true;
        }
        TotemStore store = TotemStore.get(player.serverLevel());
        CompoundTag village = store.village(totem.getBlockPos().asLong());
        invalidateWrongFaction(village, controller, store);
        if (coreLevel(village, controller) != 2) {
            player.displayClientMessage(
                    Component.translatable("vco.totem.creative_upgrade_requires_normal")
                            .withStyle(ChatFormatting.RED), true);
            return true;
        }
        if (WarfareFactions.faction(player) != controller
                || FactionPlayerHandler.get(player).getLordLevel() < 1) {
            return true;
        }
        // An already creative core leaves the item in hand, so it is not consumed twice.
        if (village.getBoolean(CREATIVE_UPGRADE_KEY)) {
            return true;
        }
        village.putBoolean(CREATIVE_UPGRADE_KEY, true);
        store.setDirty();
        held.shrink(1);
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        player.containerMenu.broadcastChanges();
        player.serverLevel().playSound(null, totem.getBlockPos(), SoundEvents.BEACON_ACTIVATE,
                SoundSource.BLOCKS, 1.0F, 1.3F);
        player.displayClientMessage(Component.translatable("vco.totem.creative_upgraded")
                .withStyle(ChatFormatting.LIGHT_PURPLE), true);
        return true;
    }

    /**
     * Core values written here are 0–2, so a negative controller never has a valid core.
     */
    public static boolean hasValidCore(CompoundTag village, int controller) {
        return village.contains(KEY) && village.getInt(KEY) == controller;
    }

    /** Clears core data stored for a faction other than the given owner. */
    public static void invalidateWrongFaction(CompoundTag village, int newOwner, TotemStore store) {
        // Returns without marking the store dirty when nothing needs removing.
        if (!village.contains(KEY) || village.getInt(KEY) == newOwner) {
            return;
        }
        // All three keys go together, so a new owner must insert and upgrade its own core from
        // scratch.
        village.remove(KEY);
        village.remove(UPGRADE_KEY);
        village.remove(CREATIVE_UPGRADE_KEY);
        store.setDirty();
    }

    /**
     * -1 means the item is not a core, which makes tryInsert return false.
     */
    private static int coreFaction(Item item) {
        if (item == VcoLevelSixItems.GARLIC_TOTEM_CORE) {
            return 0;
        }
        if (item == VcoLevelSixItems.VAMPIRE_TOTEM_CORE) {
            return 1;
        }
        if (item == VcoLevelSixItems.WOLF_VILLAGE_CORE) {
            return 2;
        }
        return -1;
    }

    private static void message(ServerPlayer player, String key, int faction) {
        // Faction 2 and any other value share gold; passing true shows the text in the action bar
        // rather than in chat.
        ChatFormatting colour = faction == 0 ? ChatFormatting.AQUA
                : faction == 1 ? ChatFormatting.DARK_RED : ChatFormatting.GOLD;
        player.displayClientMessage(Component.translatable(key).withStyle(colour), true);
    }
}
