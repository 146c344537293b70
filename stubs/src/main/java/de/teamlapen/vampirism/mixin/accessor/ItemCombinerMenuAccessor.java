// Stand-in for de.teamlapen.vampirism.mixin.accessor.ItemCombinerMenuAccessor.
package de.teamlapen.vampirism.mixin.accessor;

import net.minecraft.world.Container;
import java.util.*;
import java.util.function.*;

public interface ItemCombinerMenuAccessor {
    Container getInputSlots();
}
