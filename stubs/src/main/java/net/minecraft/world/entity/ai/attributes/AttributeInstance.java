// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import java.util.*;

public class AttributeInstance {
    private double base;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(double base) { this.base = base; }
    public double getBaseValue() { return base; }
    public void setBaseValue(double value) { base = value; }
    public double getValue() {
        double add = base, mulBase = 1, mulTotal = 1;
        for (AttributeModifier m : modifiers.values()) switch (m.operation()) {
            case ADD_VALUE -> add += m.amount();
            case ADD_MULTIPLIED_BASE -> mulBase += m.amount();
            case ADD_MULTIPLIED_TOTAL -> mulTotal *= 1 + m.amount();
        }
        // The game clamps to the attribute's own range; this stub only floors the result at zero.
        return Math.max(0, add * mulBase * mulTotal);
    }
    public boolean hasModifier(ResourceLocation id) { return modifiers.containsKey(id); }
    public void addPermanentModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    /**
     * This stub treats it like a permanent modifier; the game leaves transient modifiers out of
     * saved data.
     */
    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }
}
