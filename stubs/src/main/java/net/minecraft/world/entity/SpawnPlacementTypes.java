// Stand-in for net.minecraft.world.entity.SpawnPlacementTypes.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    /**
     * ON_GROUND is the only type in this stub and it checks nothing, while the game's type tests
     * the blocks at the position.
     */
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};
}
