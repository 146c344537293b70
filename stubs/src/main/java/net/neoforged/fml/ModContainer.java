// Stand-in for net.neoforged.fml.ModContainer.
package net.neoforged.fml;

public abstract class ModContainer {
}
