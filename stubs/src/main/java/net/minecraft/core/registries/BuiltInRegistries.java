// Stand-in for net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /** Every registry by its key, made on first use. */
    public static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRY = new LinkedHashMap<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = registry(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = registry(Registries.ITEM);
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = registry(Registries.VILLAGER_PROFESSION);

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        // This stub starts each registry empty on first request, while Minecraft fills its
        // built-in registries at bootstrap and freezes them.
        return (MappedRegistry<T>) REGISTRY.computeIfAbsent(key, k -> new MappedRegistry<>());
    }
}
