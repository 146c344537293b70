// Stand-in for net.neoforged.neoforge.event.level.LevelEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import java.util.*;
import java.util.function.*;

public abstract class LevelEvent extends Event {
    public LevelAccessor getLevel() { return null; }
    public static class PotentialSpawns extends LevelEvent implements ICancellableEvent {
        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() { return null; }
        public void addSpawnerData(MobSpawnSettings.SpawnerData data) {}
        public boolean removeSpawnerData(MobSpawnSettings.SpawnerData data) { return false; }
    }
}
