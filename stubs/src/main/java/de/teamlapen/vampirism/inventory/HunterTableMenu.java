// Stand-in for de.teamlapen.vampirism.inventory.HunterTableMenu.
package de.teamlapen.vampirism.inventory;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.player.hunter.HunterLeveling;
import de.teamlapen.vampirism.items.PureBloodItem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import java.util.*;

public class HunterTableMenu extends ItemCombinerMenu {
    /**
     * Passes null as the menu type, unlike the mod, which passes its registered hunter table menu
     * type.
     */
    public HunterTableMenu(int id, Inventory inventory, ContainerLevelAccess access) { super(null, id, inventory, access); }
    public Optional<HunterLeveling.HunterTableRequirement> getRequirement() {
        FactionPlayerHandler h = FactionPlayerHandler.get(player);
        if (h.getCurrentFaction() != VReference.HUNTER_FACTION) return Optional.empty();
        return HunterLeveling.getTrainerRequirement(h.getCurrentLevel() + 1).map(HunterLeveling.HunterTrainerRequirement::tableRequirement);
    }
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() {
        return ItemCombinerMenuSlotDefinition.create().withSlot(0, 15, 28, s -> s.is(Items.BOOK)).withSlot(1, 42, 28, s -> s.is(ModItems.VAMPIRE_FANG.get()))
                .withSlot(2, 69, 28, s -> s.getItem() instanceof PureBloodItem).withSlot(3, 96, 28, s -> s.is(ModItems.VAMPIRE_BOOK.get())).withResultSlot(4, 146, 28).build();
    }
    private boolean has(int slot, Item item, int count) {
        ItemStack stack = inputSlots.getItem(slot);
        return count <= 0 || (item == null || stack.is(item)) && stack.getCount() >= count;
    }
    private boolean fulfilled(HunterLeveling.HunterTableRequirement r) {
        boolean blood = r.pureBlood() <= 0 || inputSlots.getItem(2).getItem() instanceof PureBloodItem p && p.getLevel() >= r.pureBloodLevel();
        return blood && has(0, Items.BOOK, r.books()) && has(1, ModItems.VAMPIRE_FANG.get(), r.fangs()) && has(2, null, r.pureBlood()) && has(3, ModItems.VAMPIRE_BOOK.get(), r.vampireBooks());
    }
    public void createResult() {
        resultSlots.setItem(0, getRequirement().filter(this::fulfilled).map(r -> new ItemStack(r.resultIntelItem().get())).orElse(ItemStack.EMPTY));
    }
    protected void onTake(Player player, ItemStack stack) {
        getRequirement().ifPresent(r -> {
            inputSlots.removeItem(0, r.books());
            inputSlots.removeItem(1, r.fangs());
            inputSlots.removeItem(2, r.pureBlood());
            inputSlots.removeItem(3, r.vampireBooks());
        });
    }
}
