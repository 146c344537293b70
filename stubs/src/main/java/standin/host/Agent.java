// Stands in for FML's mixin start: a Java agent that applies the mixin configs named in neoforge.mods.toml.
package standin.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Agent argument: the Mixin side, CLIENT (default) or SERVER. */
public final class Agent {
    /** The mixin configs named in the mods.toml files. */
    public static final List<Config> CONFIGS = new ArrayList<>();
    static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", MixinHost.class.getName());
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(args == null ? "CLIENT" : args));
        for (URL toml : tomls()) for (Map<String, String> m : tables(toml, "mixins")) Mixins.addConfiguration(m.get("config"));
        CONFIGS.addAll(Mixins.getConfigs());
        Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        go.setAccessible(true);
        go.invoke(null, MixinEnvironment.Phase.INIT);
        go.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer mixer = transformer;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internal, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || internal == null) return null;
                String name = internal.replace('/', '.');
                try {
                    byte[] out = mixer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Every META-INF/neoforge.mods.toml on the class path: one per mod file. */
    public static List<URL> tomls() throws Exception {
        return Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"));
    }

    /** The entries of each {@code [[table]]} in a mods.toml (plain key = "value" lines). */
    public static List<Map<String, String>> tables(URL toml, String table) throws Exception {
        // Unlike a full TOML parser, this reads only single-line key = value pairs and strips only
        // quotes at the very ends, so arrays, inline tables and trailing comments stay as raw
        // text.
        List<Map<String, String>> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            Map<String, String> cur = null;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                if (line.startsWith("[")) {
                    cur = line.equals("[[" + table + "]]") ? new LinkedHashMap<>() : null;
                    if (cur != null) out.add(cur);
                } else if (cur != null && line.contains("=") && !line.startsWith("#")) {
                    int eq = line.indexOf('=');
                    cur.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip().replaceAll("^\"|\"$", ""));
                }
            }
        }
        return out;
    }
}
