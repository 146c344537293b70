// Stand-in for net.minecraft.world.MenuProvider.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

/**
 * Lacks the getDisplayName that the game's interface requires.
 */
public interface MenuProvider extends MenuConstructor {
}
