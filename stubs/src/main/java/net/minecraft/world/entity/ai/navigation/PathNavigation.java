// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private BlockPos targetPos;
    private double speed;
    public void stop() { targetPos = null; }
    public boolean moveTo(Entity target, double speed) { return moveTo(target.getX(), target.getY(), target.getZ(), speed); }
    /**
     * This stub always reports success and only stores the block; no path is computed and the
     * entity does not move, unlike the game.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        this.speed = speed;
        return true;
    }
    public BlockPos getTargetPos() { return targetPos; }
}
