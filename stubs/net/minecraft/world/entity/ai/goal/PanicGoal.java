// Stand-in for the game's PanicGoal: a mob that was hurt runs to a random spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Panics only after a mob's hit, unlike the game, where burning also sets it off.
 */
public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected Vec3 fleeTo;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    public boolean canUse() {
        if (mob.getLastHurtByMob() == null) return false;
        fleeTo = LandRandomPos.getPos(mob, 5, 4);
        return fleeTo != null;
    }

    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    public void start() {
        mob.getNavigation().moveTo(fleeTo.x, fleeTo.y, fleeTo.z, speedModifier);
    }
}
