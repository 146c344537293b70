// Stand-in for net.neoforged.neoforge.registries.DeferredHolder.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.*;
import java.util.function.*;

public class DeferredHolder<R, T extends R> implements Holder<T>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public ResourceLocation getId() { return key.location(); }
    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }
    /**
     * Unlike NeoForge, which looks the value up in the registry, this stub returns only what bind
     * stored.
     */
    public T get() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
        return value;
    }
    public T value() { return get(); }
    public boolean is(ResourceKey<T> key) { return key == (Object) this.key; }
    public boolean is(ResourceLocation id) { return id.equals(key.location()); }
    @SuppressWarnings("unchecked")
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.of((ResourceKey<T>) (Object) key); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
