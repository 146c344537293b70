// Stand-in for net.minecraft.client.gui.screens.inventory.ItemCombinerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> extends AbstractContainerScreen<T> {
    private final ResourceLocation texture;
    public ItemCombinerScreen(T menu, Inventory inv, Component title, ResourceLocation texture) { super(menu, inv, title); this.texture = texture; }
    /**
     * Blits only the background, while Minecraft also draws the error icon here.
     */
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight); }
}
