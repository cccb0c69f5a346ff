// Stand-in for the game's FloatGoal: used while the mob is in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }

    public boolean canUse() {
        // Unlike the game, there is no lava and no jumping.
        return mob.isInWater();
    }
}
