// Stand-in for net.neoforged.neoforge.registries.RegisterEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import java.util.function.*;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> key;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key) { this.key = key; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return key; }
    public <T> void register(ResourceKey<? extends Registry<T>> registry, Consumer<RegisterEvent.RegisterHelper<T>> consumer) {
        if (registry == key) consumer.accept(BuiltInRegistries.registry(registry)::register);
    }
    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);
    }
}
