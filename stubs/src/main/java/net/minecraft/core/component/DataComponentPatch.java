// Stand-in for net.minecraft.core.component.DataComponentPatch.
package net.minecraft.core.component;

import java.util.*;

public record DataComponentPatch(Map<DataComponentType<?>, Object> map) {
    public static DataComponentPatch.Builder builder() { return new Builder(); }
    public static class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        public <T> DataComponentPatch.Builder set(DataComponentType<T> type, T value) { map.put(type, value); return this; }
        public DataComponentPatch build() { return new DataComponentPatch(map); }
    }
}
