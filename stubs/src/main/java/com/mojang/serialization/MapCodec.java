// Stand-in for com.mojang.serialization.MapCodec: reads and writes the fields of a Map<String, Object>.
package com.mojang.serialization;

import java.util.*;

import java.util.function.*;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Throws on bad input and uses no DynamicOps, MapLike or DataResult, unlike the real MapCodec.
 */
public abstract class MapCodec<A> {
    public abstract A decode(Map<String, Object> input);
    public abstract void encode(A value, Map<String, Object> output);
    public static <A> MapCodec<A> of(Function<Map<String, Object>, A> decoder, BiConsumer<A, Map<String, Object>> encoder) {
        return new MapCodec<>() {
            public A decode(Map<String, Object> input) { return decoder.apply(input); }
            public void encode(A value, Map<String, Object> output) { encoder.accept(value, output); }
        };
    }
    public static <A> MapCodec<A> unit(A value) { return of(map -> value, (v, map) -> {}); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, (o, map) -> encode(getter.apply(o), map));
    }
}
