// Stand-in for net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;


public class SpawnEggItem extends Item {
}
