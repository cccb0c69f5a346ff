// Stand-in for the game's Goal; the stand-in's selector runs goals without comparing their flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { TARGET }

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
    }

    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    /**
     * The game halves this, rounding up; not here.
     */
    protected static int reducedTickDelay(int ticks) {
        return ticks;
    }
}
