// Stand-in for net.minecraft.world.item.component.BannerPatternLayers.
package net.minecraft.world.item.component;


public record BannerPatternLayers() {
}
