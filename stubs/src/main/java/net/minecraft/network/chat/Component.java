// Stand-in for net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    MutableComponent copy();
    String getString();
    Style getStyle();
}
