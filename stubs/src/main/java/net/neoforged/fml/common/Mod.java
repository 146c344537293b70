// Stand-in for net.neoforged.fml.common.Mod.
package net.neoforged.fml.common;

import java.util.*;
import java.util.function.*;

public @interface Mod {
    String value();
}
