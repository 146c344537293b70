// Stand-in for net.minecraft.client.gui.components.Button: a label, bounds and the press action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public final Component message;
    public int x, y, width, height;
    private final OnPress onPress;
    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    /**
     * Bounds default to zero here, unlike Minecraft's builder, which defaults to 150 by 20.
     */
    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
    public void onPress() { onPress.onPress(this); }
    public interface OnPress { void onPress(Button button); }
    public static class Builder {
        private final Button button;
        private Builder(Button button) { this.button = button; }
        public Builder bounds(int x, int y, int width, int height) { button.x = x; button.y = y; button.width = width; button.height = height; return this; }
        public Button build() { return button; }
    }
}
