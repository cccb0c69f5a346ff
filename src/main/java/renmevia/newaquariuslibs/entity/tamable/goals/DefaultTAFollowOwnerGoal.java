/*
 * Drives a tamed animal toward its owner once it is farther than startDistance, by walking or
 * teleporting, until it is within stopDistance or its path ends. canUse caches the owner that
 * canContinueToUse and tick reuse, and stop clears it. start saves the water pathfinding malus and
 * zeroes it, and stop puts it back.
 */
package renmevia.newaquariuslibs.entity.tamable.goals;

import renmevia.libs.entity.tamable.DefaultTamableAnimal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.PathType;

public class DefaultTAFollowOwnerGoal extends Goal {
    private final DefaultTamableAnimal tamable;
    /**
     * Set only by a successful canUse and nulled in stop, so it holds a value only while the goal
     * runs.
     */
    private LivingEntity owner;
    private double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private float oldWaterCost;

    public DefaultTAFollowOwnerGoal(DefaultTamableAnimal animal, double speed, float start, float stop) {
        this.tamable = animal;
        this.speedModifier = speed;
        this.navigation = animal.getNavigation();
        this.startDistance = start;
        this.stopDistance = stop;
    }

    @Override
    public boolean canUse() {
        if (tamable.continueFollowOwnerGoal()) {
        LivingEntity livingEntity = tamable.getOwner();
        if (livingEntity == null) {
            return false;
        } else if (tamable.unableToMoveToTheOwner()) {
            return false;
        } else if (this.tamable.distanceToSqr(livingEntity) < this.startDistance * this.startDistance) {
            return false;
        } else {
            this.owner = livingEntity;
            return true;
         }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (tamable.continueFollowOwnerGoal()) {
         if (this.navigation.isDone()) {
            return false;
         } else if (tamable.unableToMoveToTheOwner()) {
            return false;
         } else {
            // Keeps going while farther than stopDistance; with stopDistance 2, a squared distance
            // of 4 or less ends the goal.
            return !(this.tamable.distanceToSqr(this.owner) <= this.stopDistance * this.stopDistance);
         }
        }
        return false;
    }


    @Override
    public void start() {
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.tamable.getPathfindingMalus(PathType.WATER);
        // A malus of zero lets the path cross water toward the owner.
        this.tamable.setPathfindingMalus(PathType.WATER, 0.0F);
    }

    @Override
    public void stop() {
        this.owner = null;
        this.tamable.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
    }

    @Override
    public void tick() {
        boolean shouldTeleport = tamable.teleportToOwner();
        if (!shouldTeleport) { this.tamable.getLookControl().setLookAt(this.owner, 10.0F, this.tamable.getMaxHeadXRot()); }
        // check if teleported
        if (--this.timeToRecalcPath <= 0) {
            // Retries about every 10 ticks, scaled by adjustedTickDelay, rather than repathing on
            // each tick.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            // The owner is checked again because it may be gone since canUse, while the move
            // itself uses the cached owner.
            if (tamable.getOwner() != null) {
            if (shouldTeleport) { tamable.tryToTeleportToOwner(); } else {
                this.navigation.moveTo(this.owner, this.speedModifier);
            }
            }
        }
    }
   }
