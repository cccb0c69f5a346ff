// Stand-in for the game's GoalSelector: the goals added, with their priority; each tick stops the running
// goals that may not go on, starts the idle ones that can be used, and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public List<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        // Priority is ignored here, unlike the game, where it decides which goal holds a flag.
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.running = false;
                wrapped.goal.stop();
            } else if (!wrapped.running && wrapped.goal.canUse()) {
                wrapped.running = true;
                wrapped.goal.start();
            }
        }
        availableGoals.stream().filter(WrappedGoal::isRunning).forEach(wrapped -> wrapped.goal.tick());
    }

    public static class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() {
            return priority;
        }

        public Goal getGoal() {
            return goal;
        }

        public boolean isRunning() {
            return running;
        }
    }
}
