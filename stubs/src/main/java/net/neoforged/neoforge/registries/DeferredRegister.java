// Stand-in for net.neoforged.neoforge.registries.DeferredRegister.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import java.util.*;
import java.util.function.*;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public static DeferredRegister.Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = createHolder(ResourceKey.create(registry, ResourceLocation.fromNamespaceAndPath(namespace, name)));
        // A repeated name adds a second entry here; NeoForge throws on a duplicate registration.
        entries.put(holder, factory);
        return holder;
    }
    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) { return new DeferredHolder<>(key); }

    /** Creates and binds every entry when the bus fires this register's RegisterEvent. */
    public void register(IEventBus bus) {
        // Each call adds one more listener; NeoForge refuses to attach one register to a second
        // bus.
        bus.addListener(RegisterEvent.class, event -> event.register(registry, helper -> entries.forEach((holder, factory) -> {
            T value = factory.get();
            helper.register(holder.getId(), value);
            holder.bind(value);
        })));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(net.minecraft.core.registries.Registries.ITEM, namespace); }
        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) { return (DeferredItem<I>) super.register(name, factory); }
        @Override protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceKey<Item> key) { return new DeferredItem<>(key); }
    }
}
