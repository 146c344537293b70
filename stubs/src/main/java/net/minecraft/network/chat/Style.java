// Stand-in for net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import java.util.*;

public record Style(TextColor getColor, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());
    public Style withColor(TextColor color) { return new Style(color, formats); }
    /**
     * Unlike Minecraft, a colour format here never sets getColor.
     */
    public Style applyFormat(ChatFormatting format) {
        Set<ChatFormatting> f = new HashSet<>(formats);
        f.add(format);
        return new Style(getColor, f);
    }
}
