// Stand-in for de.teamlapen.vampirism.api.difficulty.Difficulty.
package de.teamlapen.vampirism.api.difficulty;

import java.util.*;
import java.util.function.*;

public record Difficulty(int minPercLevel, int maxPercLevel, int avgPercLevel) {
}
