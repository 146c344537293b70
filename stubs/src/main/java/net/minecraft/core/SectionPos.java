// Stand-in for net.minecraft.core.SectionPos.
package net.minecraft.core;

public class SectionPos {
    public static int sectionToBlockCoord(int section, int offset) { return (section << 4) + offset; }
}
