// Stand-in for the game's TargetGoal: goes on while the mob's target may still be attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Never checks mustSee or range, both of which the game uses to drop targets.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    public boolean canContinueToUse() {
        return TargetingConditions.DEFAULT.test(mob, mob.getTarget());
    }

    public void stop() {
        mob.setTarget(null);
    }

    protected boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        return conditions.test(mob, target);
    }
}
