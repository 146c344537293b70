// Stand-in for net.neoforged.neoforge.common.extensions.IPlayerExtension.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import java.util.*;
import java.util.function.*;

public interface IPlayerExtension {
    default OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return null; }
}
