/*
 * Turns a totem's stored tier into a raid rank and scales raid numbers by it. snapshot reads the
 * tier once, and the other methods apply that rank's fixed values to wave size, spawn chances and
 * commander bonuses.
 */
package co.ralsaren.totem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * A village's reputation is its totem tier: tier five and six villages draw larger and stronger
 * raids.
 */
public final class VillageReputation {
    public enum Rank {
        /**
         * The values are, in order: extra raiders, chance multiplier, commander health bonus and
         * damage bonus. ROYAL turns a wave of 4 into 6 and a 0.6 chance into 0.9.
         */
        NORMAL(0, 1.0, 0.0, 0.0), RENOWNED(1, 1.25, 0.25, 0.1), ROYAL(2, 1.5, 0.5, 0.25);

        private final int extraRaiders;
        private final double chanceFactor, health, damage;

        Rank(int extraRaiders, double chanceFactor, double health, double damage) {
            this.extraRaiders = extraRaiders;
            this.chanceFactor = chanceFactor;
            this.health = health;
            this.damage = damage;
        }
    }

    private VillageReputation() {}

    public static Rank snapshot(ServerLevel level, BlockPos totemPos) {
        int tier = TotemStore.get(level).village(totemPos.asLong()).getInt("Tier");
        // Tier 6 or above is ROYAL, exactly 5 is RENOWNED, and anything lower, a missing tier
        // included, is NORMAL.
        return tier >= 6 ? Rank.ROYAL : tier == 5 ? Rank.RENOWNED : Rank.NORMAL;
    }

    public static int waveSize(Rank rank, int size) {
        return size + rank.extraRaiders;
    }

    public static double advancedChance(Rank rank, double base) {
        // The cap keeps the result a valid probability: 0.8 × 1.5 = 1.2 becomes 1.0.
        return Math.min(1.0, base * rank.chanceFactor);
    }

    public static double bannerChance(Rank rank, double base) {
        return Math.min(1.0, base * rank.chanceFactor);
    }

    public static double commanderHealthBonus(Rank rank) {
        return rank.health;
    }

    public static double commanderDamageBonus(Rank rank) {
        return rank.damage;
    }
}
