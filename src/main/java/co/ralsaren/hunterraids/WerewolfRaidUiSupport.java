package co.ralsaren.hunterraids;

import de.teamlapen.werewolves.api.WReference;

import java.lang.reflect.Field;

import net.minecraft.world.BossEvent;

/** Raid texts for werewolf raids, which the handler's own texts name as vampires. */
public final class WerewolfRaidUiSupport {
    private WerewolfRaidUiSupport() {
    }

    public static String factionLabel(Object faction, String fallback) {
        return faction == WReference.WEREWOLF_FACTION ? "Оборотни" : fallback;
    }

    /** Sets the werewolf boss title on the totem's capture bar; false for other factions or without a bar. */
    public static boolean trySetBossTitle(Object totem, Object faction, int wave) {
        if (faction != WReference.WEREWOLF_FACTION) return false;
        try {
            Field captureInfo = totem.getClass().getDeclaredField("captureInfo");
            captureInfo.setAccessible(true);
            if (!(captureInfo.get(totem) instanceof BossEvent boss)) return false;
            String title = "Рейд оборотней" + (wave <= 0 ? " • подготовка" : " • Волна " + wave + "/5");
            boss.setName(BossTitleColor.apply(VcoLocalization.componentFromLegacy(title), title));
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
