// Stand-in for net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> done = new LinkedHashSet<>();
    /**
     * Requirements arrive through the constructor here, while Minecraft's progress receives them
     * in update.
     */
    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }
    public boolean grant(String criterion) { return requirements.stream().anyMatch(r -> r.contains(criterion)) && done.add(criterion); }
    public Set<String> getCompletedCriteria() { return done; }
    public boolean isDone() { return !requirements.isEmpty() && requirements.stream().allMatch(r -> r.stream().anyMatch(done::contains)); }
}
