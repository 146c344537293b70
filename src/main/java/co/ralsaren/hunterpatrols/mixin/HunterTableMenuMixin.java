/*
 * Adds a fifth input slot for brigadier blood to the hunter table and makes the crafted result
 * depend on it. The player is captured when the menu is built, so the level 15 guide requirement
 * can stay hidden until rank six blood is in the table or the player's hotbar. After the original
 * createResult runs, the result slot is cleared if slot 4 lacks the required blood rank or count.
 * onTake removes that count before the original take logic runs. The required rank and count come
 * from the index of the intel item being produced and are exposed through
 * BrigadierBloodHunterTable so the screen can show what is missing.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.BrigadierBloodHunterTable;
import co.ralsaren.hunterpatrols.HunterBrigadierBlood;
import co.ralsaren.hunterpatrols.HunterLevel15;

import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.player.hunter.HunterLeveling;
import de.teamlapen.vampirism.inventory.HunterTableMenu;
import de.teamlapen.vampirism.items.PureBloodItem;
import de.teamlapen.vampirism.mixin.accessor.ItemCombinerMenuAccessor;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HunterTableMenu.class, remap = false)
public abstract class HunterTableMenuMixin implements BrigadierBloodHunterTable {

    /**
     * Set from the inventory's owner at the end of the constructor and read only by the hotbar
     * check in vco$hasRankSixBlood.
     */
    @Unique
    private Player vco$player;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void vco$capturePlayer(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        this.vco$player = inventory.player;
    }

    @Inject(method = {"getTableRequirement", "getRequirement"}, at = @At("RETURN"), cancellable = true)
    private void vco$hideSecretGuide(CallbackInfoReturnable<Optional<HunterLeveling.HunterTableRequirement>> callbackInfoReturnable) {
        // An absent requirement maps to false, so only a requirement whose result is the level 15
        // guide can be hidden; hiding it makes the table behave as if no requirement applied.
        boolean isSecret = callbackInfoReturnable.getReturnValue().map(requirement -> requirement.resultIntelItem().get() == HunterLevel15.GUIDE_15.get()).orElse(false);
        if (isSecret && !this.vco$hasRankSixBlood()) callbackInfoReturnable.setReturnValue(Optional.empty());
    }

    @Inject(method = "createInputSlotDefinitions", at = @At("HEAD"), cancellable = true)
    private void vco$addBrigadierBloodSlot(CallbackInfoReturnable<ItemCombinerMenuSlotDefinition> callbackInfoReturnable) {
        HunterTableMenu self = (HunterTableMenu) (Object) this;
        // Set at HEAD and so replaces the whole definition instead of adding to it: inputs 0 to 4
        // sit 27 pixels apart from x 15, and the result moves to index 5. Slot 2 accepts pure
        // blood only if its level is at least the requirement's pureBloodLevel; any other item
        // counts as level -1 and is rejected whenever a requirement exists.
        callbackInfoReturnable.setReturnValue(ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 15, 28, stack -> stack.is(Items.BOOK))
                .withSlot(1, 42, 28, stack -> stack.is(ModItems.VAMPIRE_FANG.get()))
                .withSlot(2, 69, 28, stack -> self.getRequirement().filter(requirement -> requirement.pureBloodLevel() <= (stack.getItem() instanceof PureBloodItem pureBlood ? pureBlood.getLevel() : -1)).isPresent())
                .withSlot(3, 96, 28, stack -> stack.is(ModItems.VAMPIRE_BOOK.get()))
                .withSlot(4, 123, 28, HunterBrigadierBlood::isBrigadierBlood)
                .withResultSlot(5, 146, 28)
                .build());
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void vco$requireBrigadierBlood(CallbackInfo callbackInfo) {
        HunterTableMenu self = (HunterTableMenu) (Object) this;
        int rank = this.vco$getRequiredBrigadierBloodRank();
        int required = this.vco$getRequiredBrigadierBloodCount();
        ItemStack blood = this.vco$inputSlots().getItem(4);
        // Rank 0 means the current requirement yields no indexed intel, so the result is left
        // alone. Otherwise, for example, rank 3 with count 2 clears the result unless slot 4 holds
        // at least two rank 3 bloods.
        if (rank > 0 && (!blood.is(HunterBrigadierBlood.get(rank)) || blood.getCount() < required)) self.getSlot(5).set(ItemStack.EMPTY);
    }

    @Inject(method = "onTake", at = @At("HEAD"))
    private void vco$consumeBrigadierBlood(Player player, ItemStack itemStack, CallbackInfo callbackInfo) {
        int required = this.vco$getRequiredBrigadierBloodCount();
        // Uses the same derived count as the check in createResult, so taking a result removes
        // exactly the blood that allowed it.
        if (required > 0) this.vco$inputSlots().removeItem(4, required);
    }

    /**
     * Each rank covers two intel indices, and the count alternates between 1 and 2: index 0 gives
     * rank 1 count 1, index 5 gives rank 3 count 2, and the guide's index 10 gives rank 6 count 1.
     * A negative index gives 0 for both.
     */
    @Override public int vco$getRequiredBrigadierBloodRank() { int index = this.vco$intelIndex(); return index < 0 ? 0 : index / 2 + 1; }
    @Override public int vco$getRequiredBrigadierBloodCount() { int index = this.vco$intelIndex(); return index < 0 ? 0 : index % 2 + 1; }

    // Index of the intel item the current requirement produces; the level 15 guide counts as index 10, -1 if none
    private int vco$intelIndex() {
        HunterTableMenu self = (HunterTableMenu) (Object) this;
        Item result = self.getRequirement().map(HunterLeveling.HunterTableRequirement::resultIntelItem).map(Supplier::get).orElse(null);
        if (result == HunterLevel15.GUIDE_15.get()) return 10;
        // The array order sets the index, so reordering it changes the rank and count asked for
        // each intel item.
        Object[] intel = {ModItems.HUNTER_INTEL_0.get(), ModItems.HUNTER_INTEL_1.get(), ModItems.HUNTER_INTEL_2.get(), ModItems.HUNTER_INTEL_3.get(), ModItems.HUNTER_INTEL_4.get(), ModItems.HUNTER_INTEL_5.get(), ModItems.HUNTER_INTEL_6.get(), ModItems.HUNTER_INTEL_7.get(), ModItems.HUNTER_INTEL_8.get(), ModItems.HUNTER_INTEL_9.get()};
        for (int i = 0; i < intel.length; i++) if (result == intel[i]) return i;
        return -1;
    }

    private Container vco$inputSlots() { return ((ItemCombinerMenuAccessor) this).getInputSlots(); }

    @Unique
    private boolean vco$hasRankSixBlood() {
        // The table's own input slots are checked first, so the guide can be unlocked with blood
        // placed in slot 4 even when no player was captured.
        if (this.vco$inputSlots().countItem(HunterBrigadierBlood.get(6)) > 0) return true;
        if (this.vco$player == null) return false;
        // Only the nine hotbar slots of the player's inventory are searched, not the main
        // inventory.
        for (int i = 0; i < 9; i++) if (this.vco$player.getInventory().getItem(i).is(HunterBrigadierBlood.get(6))) return true;
        return false;
    }
}
