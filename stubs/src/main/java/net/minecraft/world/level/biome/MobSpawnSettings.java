// Stand-in for net.minecraft.world.level.biome.MobSpawnSettings.
package net.minecraft.world.level.biome;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type = null;
        public final int minCount = 0;
        public final int maxCount = 0;
        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {}
        public Weight getWeight() { return null; }
    }
}
