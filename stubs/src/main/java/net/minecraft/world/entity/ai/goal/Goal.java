// Stand-in for net.minecraft.world.entity.ai.goal.Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
    public Goal() {}
    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public void stop() {}
    public void tick() {}
    public void setFlags(EnumSet<Goal.Flag> flags) { this.flags = EnumSet.copyOf(flags); }
    public EnumSet<Goal.Flag> getFlags() { return flags; }
    public enum Flag {
        MOVE, LOOK, JUMP, TARGET;
    }
}
