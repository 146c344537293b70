// Stand-in for net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    int TAG_STRING = 8, TAG_COMPOUND = 10;
    Tag copy();
}
