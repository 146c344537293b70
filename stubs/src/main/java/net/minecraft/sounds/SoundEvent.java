// Stand-in for net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id; the game's record also has a fixed range.
 */
public record SoundEvent(ResourceLocation getLocation) {
}
