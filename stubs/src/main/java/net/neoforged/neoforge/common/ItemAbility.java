// Stand-in for net.neoforged.neoforge.common.ItemAbility.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

public record ItemAbility(String name) {
}
