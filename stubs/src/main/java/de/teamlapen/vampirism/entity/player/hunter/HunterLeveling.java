// Stand-in for de.teamlapen.vampirism.entity.player.hunter.HunterLeveling.
package de.teamlapen.vampirism.entity.player.hunter;

import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.items.HunterIntelItem;
import net.neoforged.neoforge.registries.DeferredItem;
import java.util.*;
import java.util.function.*;

public class HunterLeveling {
    private static final Map<Integer, HunterTrainerRequirement> TRAINER = new HashMap<>();
    static {
        DeferredItem<?>[] intel = {ModItems.HUNTER_INTEL_0, ModItems.HUNTER_INTEL_1, ModItems.HUNTER_INTEL_2, ModItems.HUNTER_INTEL_3, ModItems.HUNTER_INTEL_4,
                ModItems.HUNTER_INTEL_5, ModItems.HUNTER_INTEL_6, ModItems.HUNTER_INTEL_7, ModItems.HUNTER_INTEL_8, ModItems.HUNTER_INTEL_9};
        for (int level = 2; level <= 14; level++) {
            int i = level - 5;
            DeferredItem<?> item = i < 0 ? null : intel[i];
            TRAINER.put(level, new HunterTrainerRequirement(level, 4 * level, 2 * level, item == null ? null
                    : new HunterTableRequirement(1 + i / 4, 1, 8 + 4 * i, i / 2, 1 + i / 3, i < 5 ? 0 : 1, () -> (HunterIntelItem) item.get())));
        }
    }
    public static Optional<HunterLeveling.HunterTrainerRequirement> getTrainerRequirement(int level) { return Optional.ofNullable(TRAINER.get(level)); }
    public static Optional<HunterLeveling.HunterLevelRequirement> getLevelRequirement(int level) { return Optional.ofNullable(TRAINER.get(level)); }
    public interface HunterLevelRequirement {
    }
    public record HunterTableRequirement(int tableLevel, int books, int fangs, int pureBloodLevel, int pureBlood, int vampireBooks, Supplier<? extends HunterIntelItem> resultIntelItem) {
    }
    public record HunterTrainerRequirement(int targetLevel, int ironIngots, int goldIngots, HunterLeveling.HunterTableRequirement tableRequirement) implements HunterLeveling.HunterLevelRequirement {
    }
}
