// Stand-in for de.teamlapen.vampirism.api.difficulty.Difficulty.
package de.teamlapen.vampirism.api.difficulty;


public record Difficulty(int minPercLevel, int maxPercLevel, int avgPercLevel) {
}
