// Stand-in for de.teamlapen.vampirism.client.gui.screens.HunterTableScreen.
package de.teamlapen.vampirism.client.gui.screens;

import de.teamlapen.vampirism.inventory.HunterTableMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;

public class HunterTableScreen extends ItemCombinerScreen<HunterTableMenu> {
    public HunterTableScreen(HunterTableMenu menu, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.chat.Component title) { super(menu, inv, title, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("vampirism", "textures/gui/hunter_table.png")); }
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { super.renderBg(g, partialTick, mouseX, mouseY); }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { super.render(g, mouseX, mouseY, partialTick); }
}
