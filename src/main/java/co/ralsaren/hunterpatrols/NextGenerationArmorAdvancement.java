/*
 * Completes the next_generation_armor advancement once a player holds every piece of their
 * faction's ultra armour set anywhere in the inventory. The faction comes from Vampirism's
 * FactionPlayerHandler. Hunters need the UltraHunterGear set and werewolves need the white-pelt
 * set from UltraHunterEquipment. Any other faction, or none, never completes it.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.werewolves.api.WReference;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

/**
 * Awards the Next Generation Armor advancement once the player carries
 * the full ultra armour set of their faction. Re-evaluates only while
 * the advancement is still pending.
 */
public final class NextGenerationArmorAdvancement {

    private static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "next_generation_armor");

    private NextGenerationArmorAdvancement() {}

    public static void inventoryChanged(ServerPlayer player) {
        // If no advancement with this id is loaded on the server, the call does nothing.
        AdvancementHolder advancement = player.getServer().getAdvancements().get(ID);
        if (advancement == null) return;
        if (player.getAdvancements().getOrStartProgress(advancement).isDone()) return;

        var faction = FactionPlayerHandler.get(player).getCurrentFaction();
        boolean complete = false;
        // Factions are compared by reference, so a vampire or a player with no faction leaves
        // complete false.
        if (faction == VReference.HUNTER_FACTION) {
            complete = hasAll(player,
                    UltraHunterGear.ULTRA_HEAD.get(),
                    UltraHunterGear.ULTRA_CHEST.get(),
                    UltraHunterGear.ULTRA_LEGS.get(),
                    UltraHunterGear.ULTRA_FEET.get());
        } else if (faction == WReference.WEREWOLF_FACTION) {
            complete = hasAll(player,
                    UltraHunterEquipment.ULTRA_WHITE_PELT_HELMET.get(),
                    UltraHunterEquipment.ULTRA_WHITE_PELT_CHESTPLATE.get(),
                    UltraHunterEquipment.ULTRA_WHITE_PELT_LEGGINGS.get(),
                    UltraHunterEquipment.ULTRA_WHITE_PELT_BOOTS.get());
        }
        if (complete) {
            player.getAdvancements().award(advancement, "complete");
        }
    }

    private static boolean hasAll(ServerPlayer player, Item... items) {
        for (Item item : items) {
            // Each item needs at least one stack of that item somewhere in the player's inventory;
            // the first missing piece returns false without checking the rest.
            if (!player.getInventory().contains(stack -> stack.is(item))) return false;
        }
        return true;
    }
}
