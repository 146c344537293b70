// Stand-in for net.minecraft.world.item.ArmorMaterial.
package net.minecraft.world.item;

import java.util.*;

import java.util.function.*;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, Holder<SoundEvent> equipSound, Supplier<Ingredient> repairIngredient, List<ArmorMaterial.Layer> layers, float toughness, float knockbackResistance) {
    public static class Layer {
        private final ResourceLocation id;
        public Layer(ResourceLocation id) { this.id = id; }
        /**
         * This stub appends no suffix, unlike Minecraft's layer, which adds its suffix after the
         * layer number.
         */
        public ResourceLocation texture(boolean inner) {
            return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/models/armor/" + id.getPath() + (inner ? "_layer_2" : "_layer_1") + ".png");
        }
    }
}
