// Stand-in for net.neoforged.neoforge.common.ItemAbility.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
