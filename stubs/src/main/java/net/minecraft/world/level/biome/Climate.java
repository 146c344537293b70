// Stand-in for net.minecraft.world.level.biome.Climate.
package net.minecraft.world.level.biome;

public class Climate {
    public static long quantizeCoord(float coord) { return (long) (coord * 10000.0F); }
    public record Parameter(long min, long max) {
        public static Climate.Parameter span(float min, float max) { return new Parameter(quantizeCoord(min), quantizeCoord(max)); }
        public static Climate.Parameter point(float value) { return span(value, value); }
        public long distance(Climate.Parameter other) {
            long above = other.min - max, below = min - other.max;
            return above > 0 ? above : Math.max(below, 0);
        }
    }
    public record ParameterPoint(Climate.Parameter temperature, Climate.Parameter humidity, Climate.Parameter continentalness, Climate.Parameter erosion, Climate.Parameter depth, Climate.Parameter weirdness, long offset) {
    }
    /**
     * Empty here, while the real sampler holds density functions and samples climate.
     */
    public record Sampler() {
    }
}
