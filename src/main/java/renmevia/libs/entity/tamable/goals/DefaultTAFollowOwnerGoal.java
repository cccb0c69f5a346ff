/*
 * Moves a tamed animal toward its owner once it is at least startDistance away. The goal ends when
 * the animal gets within stopDistance, when the path finishes, or when the animal's own
 * continueFollowOwnerGoal or unableToMoveToTheOwner checks say so. canUse caches the owner for the
 * later calls. start saves the water pathfinding malus and sets it to zero, and stop puts the
 * saved value back. At each adjusted ten-tick interval, tick either re-paths toward the owner or,
 * when teleportToOwner is true, asks the animal to teleport.
 */
package renmevia.libs.entity.tamable.goals;

import renmevia.libs.entity.tamable.DefaultTamableAnimal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.PathType;

public class DefaultTAFollowOwnerGoal extends Goal {
    private final DefaultTamableAnimal tamable;
    /**
     * Set by canUse only when it returns true and cleared by stop, so it is non-null while the
     * goal runs; tick and canContinueToUse read it.
     */
    private LivingEntity owner;
    private double speedModifier;
    private final PathNavigation navigation;
    /**
     * Ticks left before the next path or teleport attempt; tick counts it down.
     */
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    /**
     * Water malus saved in start so that stop can restore it after it was zeroed for the walk.
     */
    private float oldWaterCost;

    public DefaultTAFollowOwnerGoal(DefaultTamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.navigation = tamable.getNavigation();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
    }

    @Override
    public boolean canUse() {
        if (!tamable.continueFollowOwnerGoal())
            return false;
        LivingEntity livingEntity = this.tamable.getOwner();
        if (livingEntity == null)
            return false;
        if (tamable.unableToMoveToTheOwner())
            return false;
        // Squared distances avoid a square root: with startDistance 10, an owner 9 blocks away
        // gives 81 < 100, and the goal does not start.
        if (tamable.distanceToSqr(livingEntity) < this.startDistance * this.startDistance)
            return false;
        else {
            this.owner = livingEntity;
            return true;
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (!tamable.continueFollowOwnerGoal()) {
            return false;
        } else if (this.navigation.isDone()) {
            return false;
        } else if (tamable.unableToMoveToTheOwner()) {
            return false;
        } else {
            // Keeps running only while the animal is strictly farther than stopDistance; with
            // stopDistance 2, a squared distance of exactly 4 ends the goal.
            return !(this.tamable.distanceToSqr(this.owner) <= this.stopDistance * this.stopDistance);
        }
    }

    @Override
    public void start() {
        // Zero makes the first decrement in tick reach -1, so a path or teleport is issued on the
        // very first tick.
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.tamable.getPathfindingMalus(PathType.WATER);
        // A zero water cost lets the path cross water to reach the owner.
        this.tamable.setPathfindingMalus(PathType.WATER, 0.0f);
    }

    @Override
    public void stop() {
        this.owner = null;
        this.tamable.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
    }

    public void tick() {
        boolean shouldTeleport = this.tamable.teleportToOwner();
        if (!shouldTeleport) {
            this.tamable.getLookControl().setLookAt(owner, 10.0F, this.tamable.getMaxHeadXRot());
        }

        if (--this.timeToRecalcPath <= 0) {
            // adjustedTickDelay converts the 10-tick interval to the goal's update rate.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            // Reads the owner fresh instead of using the cached one, so an owner that is gone
            // skips the move or teleport for this interval.
            if (this.tamable.getOwner() != null) {
                if (shouldTeleport) {
                    this.tamable.tryToTeleportToOwner();
                } else {
                    this.navigation.moveTo(this.owner, speedModifier);
                }
            }
        }
    }
}
