// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import java.util.*;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> bases;
    private AttributeSupplier(Map<Holder<Attribute>, Double> bases) { this.bases = bases; }
    public static Builder builder() { return new Builder(); }
    public Map<Holder<Attribute>, AttributeInstance> createInstances() {
        Map<Holder<Attribute>, AttributeInstance> map = new HashMap<>();
        bases.forEach((a, v) -> map.put(a, new AttributeInstance(v)));
        return map;
    }
    public static class Builder {
        private final Map<Holder<Attribute>, Double> bases = new HashMap<>();
        public AttributeSupplier.Builder add(Holder<Attribute> attribute, double base) { bases.put(attribute, base); return this; }
        /**
         * This stub copies the map so the builder can be reused; the game's builder freezes after
         * build and throws on later changes.
         */
        public AttributeSupplier build() { return new AttributeSupplier(new HashMap<>(bases)); }
    }
}
