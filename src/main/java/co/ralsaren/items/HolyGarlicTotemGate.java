package co.ralsaren.items;

import net.minecraft.server.level.ServerPlayer;

public final class HolyGarlicTotemGate {
    private HolyGarlicTotemGate() {}

    /** Hunters (faction 0) must also carry holy garlic for tier six; it is checked, not taken. */
    public static boolean gate(boolean complete, ServerPlayer player, int faction) {
        return complete && (faction != 0 || player.getInventory().countItem(VcoLevelSixItems.HOLY_GARLIC) > 0);
    }
}
