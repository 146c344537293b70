// Stand-in for de.teamlapen.vampirism.VampirismMod.
package de.teamlapen.vampirism;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.core.ModBlocks;
import de.teamlapen.vampirism.core.ModEffects;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.core.ModVillage;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;

public class VampirismMod {
    /**
     * Always null here, unlike Vampirism's client proxy, which returns the local player.
     */
    public static VampirismMod.Proxy proxy = () -> null;
    public interface Proxy {
        Player getClientPlayer();
    }
    public static void register(IEventBus modBus) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModVillage.PROFESSIONS.register(modBus);
        modBus.addListener(ModEntities::attributes);
        VReference.HUNTER_FACTION.getID();
    }
}
