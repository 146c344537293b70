// Stand-in for de.teamlapen.vampirism.mixin.accessor.ItemCombinerMenuAccessor.
package de.teamlapen.vampirism.mixin.accessor;

import net.minecraft.world.Container;

public interface ItemCombinerMenuAccessor {
    Container getInputSlots();
}
