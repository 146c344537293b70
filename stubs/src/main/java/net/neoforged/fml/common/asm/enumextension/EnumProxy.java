// Stand-in for net.neoforged.fml.common.asm.enumextension.EnumProxy.
package net.neoforged.fml.common.asm.enumextension;

public class EnumProxy<E extends Enum<E>> {
    private final E value;
    /**
     * Looks up an existing constant and creates none, unlike NeoForge.
     */
    public EnumProxy(Class<E> type, String name) { value = Enum.valueOf(type, name); }
    public E getValue() { return value; }
}
