// Stand-in for net.minecraft.world.level.storage.loot.LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import java.util.*;

public class LootContext {
    private final Map<LootContextParam<?>, Object> params;
    public LootContext(Map<LootContextParam<?>, Object> params) { this.params = params; }
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }
    public enum EntityTarget {
        THIS, ATTACKER, DIRECT_ATTACKER, ATTACKING_PLAYER;
    }
}
