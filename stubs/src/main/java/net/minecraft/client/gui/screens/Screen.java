// Stand-in for net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> renderables = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        // Builds a new Font rather than using the client's font as Minecraft does.
        this.minecraft = minecraft; this.font = new Font(); this.width = width; this.height = height;
        renderables.clear();
        init();
    }
    protected void init() {}
    protected <T extends Button> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
    public boolean mouseClicked(double x, double y, int button) {
        for (Button b : renderables) if (x >= b.x && y >= b.y && x < b.x + b.width && y < b.y + b.height) { b.onPress(); return true; }
        return false;
    }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draws labels only, not full widgets as in Minecraft.
        for (Button b : renderables) g.drawString(font, b.message, b.x, b.y, 0xFFFFFF, true);
    }
}
