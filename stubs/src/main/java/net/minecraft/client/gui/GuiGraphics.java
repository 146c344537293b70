// Stand-in for net.minecraft.client.gui.GuiGraphics: records each draw call as a line of text.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    /**
     * Ignores u and v, which Minecraft uses as the offset to sample the texture from.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int w, int h) { drawn.add("blit " + texture + " " + x + "," + y + " " + w + "x" + h); }
    public void blitSprite(ResourceLocation sprite, int x, int y, int w, int h) { drawn.add("sprite " + sprite + " " + x + "," + y + " " + w + "x" + h); }
    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + Integer.toHexString(color)); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { drawn.add("text " + text.getString() + " " + x + "," + y); return x + font.width(text.getString()); }
    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) { drawn.add("tooltip " + lines + " " + x + "," + y); }
}
