// Stand-in for com.mojang.serialization.Codec: decodes from and encodes to plain values (Map, List, Number, String, Boolean).
package com.mojang.serialization;

import java.util.*;

import java.util.function.*;


/**
 * Throws IllegalArgumentException on bad input, where the real Codec takes DynamicOps and returns
 * failures as DataResult errors.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = of(o -> (Boolean) o, b -> b);
    A decode(Object input);
    Object encode(A value);
    static <A> Codec<A> of(Function<Object, A> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            public A decode(Object input) { return decoder.apply(input); }
            public Object encode(A value) { return encoder.apply(value); }
        };
    }
    static Codec<Integer> intRange(int min, int max) {
        return of(o -> {
            int v = ((Number) o).intValue();
            if (v < min || v > max) throw new IllegalArgumentException("Value " + v + " outside of range [" + min + ":" + max + "]");
            return v;
        }, v -> v);
    }
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(map -> {
            if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name);
            return decode(map.get(name));
        }, (value, map) -> map.put(name, encode(value)));
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(map -> map.containsKey(name) ? decode(map.get(name)) : defaultValue, (value, map) -> {
            if (!Objects.equals(value, defaultValue)) map.put(name, encode(value));
        });
    }
}
