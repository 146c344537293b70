// Stand-in for net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;


/**
 * This stub has fewer constants than the game's enum, which also has BREEDING and SPAWN_EGG.
 */
public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, MOB_SUMMONED, PATROL, COMMAND, EVENT;
}
