// Stand-in for net.minecraft.Util.
package net.minecraft;

import java.util.function.*;

public final class Util {
    public static <T> T make(T object, Consumer<? super T> consumer) { consumer.accept(object); return object; }
}
