package co.ralsaren.warfare;

/** Tuning numbers of the warfare raids. */
public final class WarfareRules {
    private WarfareRules() {}

    /** Base chance that a spawn of raid wave 1 to 5 is advanced: 0% rising by 10% per wave to 40%. */
    public static double advancedChance(int wave) {
        return Math.clamp(wave - 1, 0, 4) * 0.10;
    }
}
