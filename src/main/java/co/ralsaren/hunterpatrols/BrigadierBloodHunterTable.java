/*
 * Exposes two int values: a required brigadier blood rank and count.
 */
package co.ralsaren.hunterpatrols;

public interface BrigadierBloodHunterTable {
    int vco$getRequiredBrigadierBloodRank();

    int vco$getRequiredBrigadierBloodCount();
}
