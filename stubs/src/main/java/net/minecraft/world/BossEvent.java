// Stand-in for net.minecraft.world.BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected BossEvent.BossBarColor color;
    protected float progress = 1f;
    public void setProgress(float progress) { this.progress = progress; }
    public void setColor(BossEvent.BossBarColor color) { this.color = color; }
    public void setName(Component name) { this.name = name; }
    public Component getName() { return name; }
    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;
    }
    public enum BossBarOverlay {
        /**
         * Only PROGRESS here; the game also has notched overlays.
         */
        PROGRESS;
    }
}
