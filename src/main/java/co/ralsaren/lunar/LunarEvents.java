package co.ralsaren.lunar;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class LunarEvents {
    private LunarEvents() {}

    /** Lunar events happen only at night in the Overworld. */
    public static LunarCycle.Event active(ServerLevel level) {
        if (!Level.OVERWORLD.equals(level.dimension()) || level.isDay()) return LunarCycle.Event.NONE;
        return LunarCycle.of(level.getDayTime());
    }
}
