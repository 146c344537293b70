// Stand-in for net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_RED, GOLD, GRAY, LIGHT_PURPLE, RED, WHITE;
}
