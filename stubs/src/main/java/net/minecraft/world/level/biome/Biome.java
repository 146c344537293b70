// Stand-in for net.minecraft.world.level.biome.Biome.
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();
    public MobSpawnSettings getMobSettings() { return mobSettings; }
}
