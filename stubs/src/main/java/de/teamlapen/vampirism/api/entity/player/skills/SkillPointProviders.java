// Stand-in for de.teamlapen.vampirism.api.entity.player.skills.SkillPointProviders.
package de.teamlapen.vampirism.api.entity.player.skills;

import de.teamlapen.vampirism.api.entity.player.IFactionPlayer;
import net.minecraft.resources.ResourceLocation;
import java.util.*;
import java.util.function.*;

public class SkillPointProviders {
    private static final Map<ResourceLocation, ToIntFunction<IFactionPlayer>> PROVIDERS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, ToIntFunction<IFactionPlayer> provider) { PROVIDERS.put(id, provider); }
    public static int getSkillPoints(IFactionPlayer player) {
        int points = player.getLevel();
        for (ToIntFunction<IFactionPlayer> p : PROVIDERS.values()) points += p.applyAsInt(player);
        return points;
    }
}
