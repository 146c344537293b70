package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.util.TotemHelper;

import net.minecraft.server.level.ServerPlayer;

/** A raid here is a Vampirism totem capture in progress around the player's position. */
public final class PatrolRaidGate {
    private PatrolRaidGate() {}

    public static boolean isRaidActivePlayer(ServerPlayer player) {
        return TotemHelper.getTotemNearPos(player.serverLevel(), player.blockPosition(), true)
                .map(totem -> totem.getCapturingFaction() != null).orElse(false);
    }
}
