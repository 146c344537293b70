package co.ralsaren.hunterraids;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Colour of the raid texts. */
public final class BossTitleColor {
    private BossTitleColor() {
    }

    /** A text with its own § code keeps it; one without (the boss titles) gets the gold (§6) of the raid messages. */
    public static Component apply(Component component, String legacy) {
        return legacy.startsWith("§") ? component : component.copy().withStyle(ChatFormatting.GOLD);
    }
}
