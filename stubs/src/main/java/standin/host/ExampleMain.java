// Stands in for a dedicated server start with the mod: loads it as FML would and prints what loaded.
package standin.host;

import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

public final class ExampleMain {
    public static void main(String[] args) throws Exception {
        Loader loader = Loader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = loader.startServer();
        System.out.println("Mods: " + loader.buses.keySet() + ", server up with " + server.overworld().dimension().location());
        BuiltInRegistries.REGISTRY.forEach((key, registry) -> System.out.println("  " + key.location() + ": "
                + registry.keySet().stream().collect(Collectors.groupingBy(ResourceLocation::getNamespace, TreeMap::new, Collectors.counting()))));
        for (Config config : Agent.CONFIGS) {
            System.out.println("Mixin config " + config.getName() + ":");
            for (String target : new TreeSet<>(config.getConfig().getTargets())) {
                Set<String> mixins = new TreeSet<>();
                for (Method m : Class.forName(target, false, ClassLoader.getSystemClassLoader()).getDeclaredMethods()) {
                    if (m.getAnnotation(MixinMerged.class) != null) mixins.add(m.getAnnotation(MixinMerged.class).mixin());
                }
                System.out.println("  " + target + " <- " + mixins);
            }
        }
    }
}
