// Stand-in for net.minecraft.client.player.AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public PlayerSkin skin = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);
    protected AbstractClientPlayer(net.minecraft.world.level.Level level, String name) { super(level, name); }
    /**
     * This stub always returns the fixed field skin, while Minecraft resolves the skin from the
     * player's info.
     */
    public PlayerSkin getSkin() { return skin; }
}
