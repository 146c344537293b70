package co.ralsaren.hunterraids;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Text components for the raid texts, which the code writes in Russian with legacy § codes. */
public final class VcoLocalization {
    private VcoLocalization() {
    }

    /** The text exactly as written; the client renders its legacy § codes. */
    public static MutableComponent componentFromLegacy(String legacy) {
        return Component.literal(legacy);
    }
}
