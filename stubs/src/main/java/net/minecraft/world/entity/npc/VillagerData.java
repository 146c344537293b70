// Stand-in for net.minecraft.world.entity.npc.VillagerData.
package net.minecraft.world.entity.npc;

/**
 * This stub lacks the game's villager type component.
 */
public record VillagerData(VillagerProfession getProfession, int getLevel) {
}
