// Stand-in for net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import java.util.*;
import java.util.stream.*;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;
    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public MutableComponent withStyle(Style style) { this.style = style; return this; }
    public MutableComponent withStyle(ChatFormatting format) { return withStyle(style.applyFormat(format)); }
    public MutableComponent withColor(int rgb) { return withStyle(style.withColor(TextColor.fromRgb(rgb))); }
    public MutableComponent copy() { return new MutableComponent(text, args).withStyle(style); }
    public Style getStyle() { return style; }
    /**
     * For translatable text this stub gives the key followed by bracketed arguments, such as
     * key[a, b], while Minecraft formats the arguments into the translated text.
     */
    public String getString() {
        return args == null || args.length == 0 ? text : text + Arrays.stream(args)
                .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
    }
    @Override public String toString() { return getString(); }
}
