// Stand-in for net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new HashMap<>();
    public CompoundTag() {}
    public boolean contains(String key) { return map.containsKey(key); }
    private Number num(String key) { return map.get(key) instanceof Number n ? n : 0; }
    public boolean getBoolean(String key) { return map.get(key) instanceof Boolean b ? b : num(key).intValue() != 0; }
    public int getInt(String key) { return num(key).intValue(); }
    public long getLong(String key) { return num(key).longValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double getDouble(String key) { return num(key).doubleValue(); }
    public String getString(String key) { return map.get(key) instanceof String s ? s : ""; }
    public int[] getIntArray(String key) { return map.get(key) instanceof int[] a ? a : new int[0]; }
    public UUID getUUID(String key) { return (UUID) map.get(key); }
    public boolean hasUUID(String key) { return map.get(key) instanceof UUID; }
    public CompoundTag getCompound(String key) { return map.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Set<String> getAllKeys() { return map.keySet(); }
    public void putBoolean(String key, boolean v) { map.put(key, v); }
    public void putInt(String key, int v) { map.put(key, v); }
    public void putLong(String key, long v) { map.put(key, v); }
    public void putFloat(String key, float v) { map.put(key, v); }
    public void putDouble(String key, double v) { map.put(key, v); }
    public void putString(String key, String v) { map.put(key, v); }
    public void putIntArray(String key, int[] v) { map.put(key, v); }
    /**
     * This stub stores the UUID object itself, while Minecraft stores it as four ints, so
     * getIntArray here gives an empty array for this key.
     */
    public void putUUID(String key, UUID v) { map.put(key, v); }
    public Tag put(String key, Tag v) { return map.put(key, v) instanceof Tag t ? t : null; }
    public void remove(String key) { map.remove(key); }
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.copy() : v instanceof int[] a ? a.clone() : v));
        return c;
    }
    public boolean isEmpty() { return map.isEmpty(); }
    /**
     * This stub prints Java map form, not Minecraft's SNBT text.
     */
    @Override public String toString() { return map.toString(); }
}
