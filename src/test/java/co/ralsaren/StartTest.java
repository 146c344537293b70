/*
 * Checks mod start-up: the loader's buses map must hold exactly the two namespace keys, in that
 * iteration order, and the entity registry must contain hunter_brigadier.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class StartTest extends ModTest {
    @Test
    void J01_modStartRegistersContent() {
        assertEquals(java.util.List.of("vco_hunter_patrols", "vco_hunter_raids"), java.util.List.copyOf(loader.buses.keySet()));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.keySet().contains(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_brigadier")));
    }
}
