/*
 * Mod entry point. Its constructor wires every feature's registration, creative-tab and setup
 * hooks to the mod lifecycle bus, and attaches the stripping, villager-trade and brewing handlers
 * to the game-wide NeoForge bus.
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.effects.FearEffects;
import co.ralsaren.items.VcoLevelSixItems;
import co.ralsaren.totem.TotemMenu;
import co.ralsaren.werewolves.AdvancedWerewolfRegistry;
import co.ralsaren.werewolves.WerewolfOmenSupport;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(VcoHunterPatrols.MOD_ID)
public final class VcoHunterPatrols {
    public static final String MOD_ID = "vco_hunter_patrols";
    /**
     * Read by the overworld biome builder mixin. Until this constructor sets it, that mixin passes
     * biome entries through unchanged.
     */
    public static volatile boolean BIOME_REGISTRIES_READY;

    public VcoHunterPatrols(IEventBus modBus, ModContainer ignored) {
        BIOME_REGISTRIES_READY = true;
        modBus.addListener(HunterForestBlocks::register);
        modBus.addListener(HunterForestBlocks::creative);
        modBus.addListener(HunterForestBlocks::commonSetup);
        modBus.addListener(HunterBrigadierBlood::register);
        modBus.addListener(HunterBrigadierBlood::creative);
        UltraHunterGear.init(modBus);
        UltraHunterEquipment.init(modBus);
        HunterBrigadierRegistry.init(modBus);
        HunterLevel15.init(modBus);
        TotemMenu.init(modBus);
        // These three are gameplay events, so they go on NeoForge.EVENT_BUS rather than the mod
        // bus.
        NeoForge.EVENT_BUS.addListener(HunterForestBlocks::strip);
        NeoForge.EVENT_BUS.addListener(UltraHunterEquipment::villagerTrades);
        NeoForge.EVENT_BUS.addListener(UltraHunterEquipment::brewingRecipes);
        modBus.addListener(VcoLevelSixItems::register);
        FearEffects.init(modBus);
        AdvancedWerewolfRegistry.init(modBus);
        WerewolfOmenSupport.init(modBus);
    }
}
