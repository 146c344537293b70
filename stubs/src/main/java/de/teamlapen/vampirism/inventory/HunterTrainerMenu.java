// Stand-in for de.teamlapen.vampirism.inventory.HunterTrainerMenu.
package de.teamlapen.vampirism.inventory;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.player.hunter.HunterLeveling;
import de.teamlapen.vampirism.entity.player.hunter.HunterPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import java.util.*;

public class HunterTrainerMenu extends AbstractContainerMenu {
    private Player player;
    /**
     * Uses a null menu type and container id 0, unlike the mod, whose menu gets its registered
     * type and the id it is opened with.
     */
    public HunterTrainerMenu(Player player) { super(null, 0); this.player = player; }
    private Optional<HunterLeveling.HunterTrainerRequirement> requirement() {
        FactionPlayerHandler h = FactionPlayerHandler.get(player);
        if (h.getCurrentFaction() != VReference.HUNTER_FACTION || h.getCurrentLevel() >= HunterPlayer.get(player).getMaxLevel()) return Optional.empty();
        return HunterLeveling.getTrainerRequirement(h.getCurrentLevel() + 1);
    }
    private Item intel(HunterLeveling.HunterTrainerRequirement r) { return r.tableRequirement() == null ? null : r.tableRequirement().resultIntelItem().get(); }
    public boolean canLevelup() {
        Inventory inv = player.getInventory();
        return requirement().filter(r -> inv.countItem(Items.IRON_INGOT) >= r.ironIngots() && inv.countItem(Items.GOLD_INGOT) >= r.goldIngots()
                && (intel(r) == null || inv.countItem(intel(r)) > 0)).isPresent();
    }
    public void onLevelupClicked() {
        if (!canLevelup()) return;
        HunterLeveling.HunterTrainerRequirement r = requirement().get();
        take(Items.IRON_INGOT, r.ironIngots());
        take(Items.GOLD_INGOT, r.goldIngots());
        if (intel(r) != null) take(intel(r), 1);
        FactionPlayerHandler.get(player).setFactionAndLevel(VReference.HUNTER_FACTION, r.targetLevel());
    }
    private void take(Item item, int count) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize() && count > 0; i++) if (inv.getItem(i).is(item)) count -= inv.removeItem(i, count).getCount();
    }
}
