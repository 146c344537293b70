// Stand-in for de.teamlapen.vampirism.api.items.IItemWithTier.
package de.teamlapen.vampirism.api.items;

import net.minecraft.network.chat.Component;
import java.util.*;

public interface IItemWithTier {
    IItemWithTier.TIER getVampirismTier();
    default void addTierInformation(List<Component> tooltip) { tooltip.add(Component.translatable("text.vampirism.item_tier." + getVampirismTier().name().toLowerCase())); }
    public enum TIER {
        NORMAL, ENHANCED, ULTIMATE;
    }
}
