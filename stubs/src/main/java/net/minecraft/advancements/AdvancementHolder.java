// Stand-in for net.minecraft.advancements.AdvancementHolder.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;
import java.util.*;

/**
 * Stores the requirement lists itself, unlike Minecraft, whose holder wraps an Advancement value.
 */
public record AdvancementHolder(ResourceLocation id, List<List<String>> requirements) {
}
