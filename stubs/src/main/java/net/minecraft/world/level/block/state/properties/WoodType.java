// Stand-in for net.minecraft.world.level.block.state.properties.WoodType.
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name) {
    public static final WoodType SPRUCE = new WoodType("spruce");
}
