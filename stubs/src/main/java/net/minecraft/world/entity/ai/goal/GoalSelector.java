// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }
    public List<Goal> getAvailableGoals() { return goals.stream().map(e -> e.goal).toList(); }
    public void tick() {
        for (Entry e : List.copyOf(goals)) {
            if (e.running) {
                if (!e.goal.canContinueToUse()) e.stop();
            } else if (goals.stream().noneMatch(o -> o.blocks(e, o.priority <= e.priority)) && e.goal.canUse()) {
                goals.stream().filter(o -> o.blocks(e, true)).forEach(Entry::stop);
                e.running = true;
                e.goal.start();
            }
        }
        for (Entry e : List.copyOf(goals)) if (e.running) e.goal.tick();
    }
    private static final class Entry {
        final int priority; final Goal goal; boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
        boolean blocks(Entry other, boolean when) { return when && running && !Collections.disjoint(goal.getFlags(), other.goal.getFlags()); }
        void stop() { running = false; goal.stop(); }
    }
}
