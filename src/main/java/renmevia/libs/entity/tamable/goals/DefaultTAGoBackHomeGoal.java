package renmevia.libs.entity.tamable.goals;

import renmevia.libs.entity.tamable.DefaultTamableAnimal;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.phys.Vec3;

/**
 * Starts once the animal is farther than both startDistance and stopDistance from the centre of
 * its home block, and walks it back until within stopDistance, or teleports it when teleportHome
 * allows it.
 */
public class DefaultTAGoBackHomeGoal extends Goal {
    private final DefaultTamableAnimal tamable;
    private final double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private float oldWaterCost;

    public DefaultTAGoBackHomeGoal(DefaultTamableAnimal mob, double speed, float startDistance, float stopDistance) {
        this.tamable = mob;
        this.speedModifier = speed;
        this.navigation = mob.getNavigation();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
    }

    @Override
    public boolean canUse() {
        if (!tamable.continueGoBackHomeGoal()) return false;
        // Home may be unset, and the distance checks below need it.
        if (tamable.home == null) return false;
        // The stop check comes first; the goal starts only when both the stop and start radii are
        // exceeded, which is the larger of the two.
        if (this.tamable.distanceToSqr(Vec3.atCenterOf(tamable.home)) <= this.stopDistance * this.stopDistance)
            return false;
        if (this.tamable.distanceToSqr(Vec3.atCenterOf(tamable.home)) <= this.startDistance * this.startDistance)
            return false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (!tamable.continueGoBackHomeGoal()) {
            return false;
        } else if (this.navigation.isDone()) {
            return false;
        } else if (tamable.home == null) {
            return false;
        } else if (this.tamable.distanceToSqr(Vec3.atCenterOf(tamable.home)) <= this.stopDistance * this.stopDistance) {
            return false;
        } else {
            // Once started, the walk goes on inside startDistance until stopDistance is reached.
            return true;
        }
    }

    @Override
    public void start() {
        // A path home is requested, so the goal runs until it is walked or the animal teleports.
        this.navigation.moveTo(tamable.home.getX() + 0.5, tamable.home.getY(), tamable.home.getZ() + 0.5, this.speedModifier);
    }

    @Override
    public void stop() {
    }

    @Override
    public void tick() {
        // The home null check repeats because home can be cleared between canContinueToUse and
        // tick.
        boolean shouldTeleport = this.tamable.teleportHome() && this.tamable.home != null;
        if (shouldTeleport) this.tamable.teleportToAroundBlockPos(this.tamable.home);
    }
}
