// Stand-in for de.teamlapen.werewolves.core.ModArmorMaterials.
package de.teamlapen.werewolves.core;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import java.util.*;

public class ModArmorMaterials {
    public static final Holder<ArmorMaterial> WHITE_PELT = Holder.direct(new ArmorMaterial(
            new EnumMap<>(Map.of(ArmorItem.Type.HELMET, 3, ArmorItem.Type.CHESTPLATE, 7, ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.BOOTS, 2)), 15,
            SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(), List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("werewolves", "white_pelt"))), 1, 0.1F));
}
