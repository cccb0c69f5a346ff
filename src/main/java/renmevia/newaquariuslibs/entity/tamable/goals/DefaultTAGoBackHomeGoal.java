/*
 * Walks a tamed animal back toward its home block when it is farther than startDistance. The goal
 * ends once the animal is within stopDistance, when its path ends or when home is cleared. start
 * requests the single path, and tick may teleport the animal near home instead.
 */
package renmevia.newaquariuslibs.entity.tamable.goals;

import renmevia.libs.entity.tamable.DefaultTamableAnimal;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class DefaultTAGoBackHomeGoal extends Goal {
    private final DefaultTamableAnimal tamable;
    private final double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private float oldWaterCost;

    public DefaultTAGoBackHomeGoal(DefaultTamableAnimal mob, double speed, float start, float stop) {
        this.tamable = mob;
        this.speedModifier = speed;
        this.navigation = mob.getNavigation();
        this.startDistance = start;
        this.stopDistance = stop;
    }

    @Override
    public boolean canUse() {
        if (tamable.continueGoBackHomeGoal()) {
            // Without a home the goal never starts, so start can read home without a null check.
            if (tamable.home != null) {
            if (this.tamable.distanceToSqr(tamable.home.getCenter()) <= this.stopDistance * this.stopDistance) {
                return false;
            } else return this.tamable.distanceToSqr(tamable.home.getCenter()) > this.startDistance * this.startDistance;
            } else {
                return false;
            }
         } else {
             return false;
         }
    }

    @Override
    public boolean canContinueToUse() {
        if (tamable.continueGoBackHomeGoal()) {
         // No new path is made after start, so an ended path ends the goal.
         if (this.navigation.isDone()) {
            return false;
         } else if (tamable.home != null) {
            if (this.tamable.distanceToSqr(tamable.home.getCenter()) <= this.stopDistance * this.stopDistance) {
                return false;
            } else return true; // Inside startDistance the walk goes on until stopDistance.
         } else {
            return false;
         }
        }
        return false;
    }


    @Override
    public void start() {
        // A path home is requested, so the goal runs until it is walked or the animal teleports.
        this.navigation.moveTo(tamable.home.getX() + 0.5, tamable.home.getY(), tamable.home.getZ() + 0.5, this.speedModifier);
    }

    /**
     * Nothing is saved in start, so there is nothing to restore here.
     */
    @Override
    public void stop() {
    }

    @Override
    public void tick() {

        // Besides the path from start, the animal moves by teleportToAroundBlockPos when
        // teleportHome allows it.
        boolean shouldTeleport = tamable.teleportHome() && tamable.home != null;

        // Runs on every tick while teleportHome is true, with no delay counter.
        if (shouldTeleport) {
            tamable.teleportToAroundBlockPos(tamable.home);
        }
    }
}
