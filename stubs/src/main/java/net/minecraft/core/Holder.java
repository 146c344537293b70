// Stand-in for net.minecraft.core.Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.*;

public interface Holder<T> {
    T value();
    boolean is(ResourceKey<T> key);
    boolean is(ResourceLocation id);
    Optional<ResourceKey<T>> unwrapKey();
    /**
     * Minecraft gives a Holder.Direct; this stub gives a keyless Reference.
     */
    static <T> Holder<T> direct(T value) { return new Reference<>(null, value); }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        public boolean is(ResourceKey<T> k) { return k.equals(key); }
        public boolean is(ResourceLocation id) { return key != null && key.location().equals(id); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    }
}
