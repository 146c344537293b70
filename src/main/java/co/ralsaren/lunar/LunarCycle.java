package co.ralsaren.lunar;

/** Full moons take the three events in turn (hunt, blood, wolf); every other night has none. */
public final class LunarCycle {
    public enum Event { NONE, GREAT_HUNT, BLOOD_HUNT, WOLF_MOON }

    private LunarCycle() {}

    public static Event of(long dayTime) {
        long day = dayTime / 24000L;
        return day % 8 != 0 ? Event.NONE : Event.values()[1 + (int) (day / 8 % 3)];
    }
}
