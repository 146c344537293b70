// Stand-in for net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

public record TextColor(int getValue) {
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb); }
}
