/*
 * Draws a slot frame behind the added brigadier blood slot and, when that slot is hovered, shows a
 * tooltip naming how many bloods of which rank are still needed. Rank and count come from the menu
 * through BrigadierBloodHunterTable, so the screen uses the same numbers as the server-side check.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.BrigadierBloodHunterTable;
import co.ralsaren.hunterpatrols.HunterBrigadierBlood;

import de.teamlapen.vampirism.client.gui.screens.HunterTableScreen;
import de.teamlapen.vampirism.inventory.HunterTableMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HunterTableScreen.class, remap = false)
public abstract class HunterTableScreenMixin extends ItemCombinerScreen<HunterTableMenu> {

    /**
     * The vanilla slot sprite, used so the added slot looks like the table's other slots.
     */
    private static final ResourceLocation VCO_SLOT = ResourceLocation.withDefaultNamespace("container/slot");

    protected HunterTableScreenMixin(HunterTableMenu menu, Inventory inventory, Component title, ResourceLocation texture) { super(menu, inventory, title, texture); }
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void vco$renderBrigadierBloodSlot(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY, CallbackInfo callbackInfo) {
        // Drawn one pixel up and left of slot 4's item position at 123, 28, so the 18 by 18 frame
        // surrounds the 16 pixel item.
        graphics.blitSprite(VCO_SLOT, this.leftPos + 122, this.topPos + 27, 18, 18);
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void vco$renderBrigadierBloodTooltip(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callbackInfo) {
        if (this.hoveredSlot == null || this.hoveredSlot.index != 4) return;
        BrigadierBloodHunterTable menu = (BrigadierBloodHunterTable) this.menu;
        int rank = menu.vco$getRequiredBrigadierBloodRank();
        // The hovered stack's count is subtracted from the required count: with 2 required and 1
        // present, 1 is shown as missing.
        int missing = menu.vco$getRequiredBrigadierBloodCount() - this.hoveredSlot.getItem().getCount();
        // Nothing is shown when the requirement needs no blood or the slot already holds enough.
        if (rank <= 0 || missing <= 0) return;
        ItemStack expected = HunterBrigadierBlood.get(rank).getDefaultInstance();
        Component text = Component.translatable("text.vampirism.hunter_table.ritual_missing_items", missing, expected.getHoverName());
        // The text is wrapped at 115 pixels before the tooltip is drawn at the cursor.
        graphics.renderTooltip(this.font, this.font.split(text, 115), mouseX, mouseY);
    }
}
