// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool: pools are named, not loaded.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> CODEC = Codec.of(o -> {
        String[] id = ((String) o).split(":", 2);
        ResourceLocation location = id.length == 2 ? ResourceLocation.fromNamespaceAndPath(id[0], id[1]) : ResourceLocation.withDefaultNamespace(id[0]);
        // The holder's value is null, so only its key can be read.
        return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/template_pool")), location), null);
    }, holder -> holder.unwrapKey().orElseThrow().location().toString());
}
