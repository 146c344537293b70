// Stand-in for net.minecraft.core.MappedRegistry: ids and values both ways.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        // A value already held under another id is silently remapped in this stub, while Minecraft
        // rejects duplicate values.
        keys.put(value, id);
    }
    @Override public ResourceLocation getKey(T value) { return keys.get(value); }
    @Override public T get(ResourceLocation id) { return byId.get(id); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
}
