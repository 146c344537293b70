// Stand-in for de.teamlapen.vampirism.api.entity.factions.IFaction.
package de.teamlapen.vampirism.api.entity.factions;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IFaction<T> {
    Component getNamePlural();
    ResourceLocation getID();
    IFaction.VillageData getVillageData();
    public interface VillageData {
        ItemStack getBanner(RegistryAccess registries);
    }
}
