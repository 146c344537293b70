// Stand-in for net.minecraft.util.random.Weight.
package net.minecraft.util.random;

public record Weight(int asInt) {
    /**
     * No check here; the game rejects negative weights.
     */
    public static Weight of(int weight) { return new Weight(weight); }
}
