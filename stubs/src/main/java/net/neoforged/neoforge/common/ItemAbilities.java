// Stand-in for net.neoforged.neoforge.common.ItemAbilities.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

public class ItemAbilities {
    public static final ItemAbility AXE_STRIP = new ItemAbility("axe_strip");
}
