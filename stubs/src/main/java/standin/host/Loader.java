// Stands in for FML's mod loading: finds the mods and their subscribers, builds the buses and fires the start events in the game's order.
package standin.host;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Loader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;", SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static Loader loaded;

    public final Dist dist;
    public final IEventBus hostBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    /** Mod id to its mod bus, in mods.toml order. */
    public final Map<String, IEventBus> buses = new LinkedHashMap<>();
    public final List<Object> mods = new ArrayList<>();
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
    public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);
    public PotionBrewing.Builder brewing;

    private Loader(Dist dist) { this.dist = dist; }

    /** Loads the mods once per JVM (the registries are global) and returns that load; later calls get the same one whatever their dist. */
    public static synchronized Loader load(Dist dist) throws Exception {
        if (loaded == null) (loaded = new Loader(dist)).start();
        return loaded;
    }

    private void start() throws Exception {
        de.teamlapen.vampirism.VampirismMod.register(hostBus);
        de.teamlapen.werewolves.WerewolvesMod.register(hostBus);
        for (URL toml : Agent.tomls()) {
            List<ClassNode> classes = scan(toml);
            for (Map<String, String> entry : Agent.tables(toml, "mods")) construct(entry.get("modId"), classes);
        }
        List<ResourceKey<?>> keys = new ArrayList<>(List.of(Registries.BLOCK, Registries.ITEM));
        for (Field f : Registries.class.getFields()) if (f.get(null) instanceof ResourceKey<?> key && !keys.contains(key)) keys.add(key);
        for (ResourceKey<?> key : keys) post(new RegisterEvent(cast(key)));
        post(new EntityAttributeCreationEvent());
        post(new RegisterSpawnPlacementsEvent());
        post(new FMLCommonSetupEvent()).runWork();
        for (Field f : CreativeModeTabs.class.getFields()) {
            ResourceKey<CreativeModeTab> tab = cast(f.get(null));
            post(new BuildCreativeModeTabContentsEvent(tab, tabs.computeIfAbsent(tab, k -> new ArrayList<>())));
        }
        post(new ModifyDefaultComponentsEvent());
        if (dist == Dist.CLIENT) {
            post(new EntityRenderersEvent.RegisterRenderers(renderers));
            EntityRendererProvider.Context context = new EntityRendererProvider.Context();
            for (PlayerSkin.Model model : PlayerSkin.Model.values()) skins.put(model, new PlayerRenderer(context, model == PlayerSkin.Model.SLIM));
            post(new EntityRenderersEvent.AddLayers(skins, context));
            post(new RegisterMenuScreensEvent());
        }
    }

    /** Starts a server with an overworld, firing what the game fires then: the trades of each villager profession, then the brewing recipes. */
    public MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        for (var id : BuiltInRegistries.VILLAGER_PROFESSION.keySet()) {
            VillagerProfession profession = BuiltInRegistries.VILLAGER_PROFESSION.get(id);
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
            // Each level from 1 to 5 starts empty, so listeners see no vanilla trades, whereas
            // NeoForge copies the profession's existing trades in before posting.
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        // The builder holds no vanilla mixes when posted; in the game they are added before
        // listeners run.
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing = new PotionBrewing.Builder()));
        return server;
    }

    /** Constructs the mod's {@code @Mod} class, if it has one, then registers its subscribers on its bus and side. */
    private void construct(String id, List<ClassNode> classes) throws Exception {
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        buses.put(id, bus);
        for (ClassNode c : classes) {
            // Needs a public constructor taking exactly (IEventBus, ModContainer); FML also
            // accepts other mixes of IEventBus, ModContainer and Dist.
            if (id.equals(values(c, MOD).get("value"))) mods.add(load(c).getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer() {}));
        }
        for (ClassNode c : classes) {
            Map<String, Object> sub = values(c, SUBSCRIBER);
            if (!id.equals(sub.get("modid"))) continue;
            List<?> sides = (List<?>) sub.get("value");
            if (sides != null && sides.stream().noneMatch(d -> ((String[]) d)[1].equals(dist.name()))) continue;
            boolean modBus = sub.get("bus") instanceof String[] b && b[1].equals("MOD");
            (modBus ? bus : NeoForge.EVENT_BUS).register(load(c));
        }
    }

    /** Reads every class file of the mod file that holds this mods.toml, without loading any class. */
    private static List<ClassNode> scan(URL toml) throws Exception {
        URI uri = toml.toURI();
        Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
        List<ClassNode> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                out.add(node);
            }
        }
        return out;
    }

    private static Map<String, Object> values(ClassNode c, String desc) {
        Map<String, Object> out = new HashMap<>();
        for (List<AnnotationNode> list : Arrays.asList(c.visibleAnnotations, c.invisibleAnnotations)) {
            if (list != null) for (AnnotationNode a : list) {
                if (a.desc.equals(desc)) for (int i = 0; a.values != null && i < a.values.size(); i += 2) out.put((String) a.values.get(i), a.values.get(i + 1));
            }
        }
        return out;
    }

    private static Class<?> load(ClassNode c) throws ClassNotFoundException {
        return Class.forName(Type.getObjectType(c.name).getClassName(), true, ClassLoader.getSystemClassLoader());
    }

    private <E extends Event & IModBusEvent> E post(E event) {
        hostBus.post(event);
        for (IEventBus bus : buses.values()) bus.post(event);
        return event;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }
}
