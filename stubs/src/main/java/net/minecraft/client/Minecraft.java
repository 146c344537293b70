// Stand-in for net.minecraft.client.Minecraft: the client's game mode.
package net.minecraft.client;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;

public class Minecraft {
    public MultiPlayerGameMode gameMode;
}
