/*
 * Random wandering goal for mobs that implement IAnimal. canUse and canContinueToUse act only when
 * the animal's own flags allow, and both refresh the walk speed from walkGroundSpeed. getPosition
 * prefers land targets, and start walks there at that speed. A 400-check timer forces a new stroll
 * even when the usual idle and random checks would refuse one.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

public class DefaultWaterAvoidingRandomStrollGoal extends RandomStrollGoal {

    /**
     * Counts down once per canUse call that passes the animal checks. At zero it forces a stroll,
     * and each chosen target resets it to 400; because it starts at 0, the first stroll is forced.
     */
    public int reachWantedPosTimer = 0;
    /**
     * Shadows the superclass speed: start reads this field, which both checks overwrite with
     * walkGroundSpeed.
     */
    public double speedModifier;

    public static final float PROBABILITY = 0.001F;
    protected final float probability;
    protected final PathfinderMob mob;

    public DefaultWaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, PROBABILITY);
    }

    public DefaultWaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        super(mob, speedModifier);
        this.mob = mob;
        this.probability = probability;
        this.speedModifier = speedModifier;
    }

    public DefaultWaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability, int interval) {
        super(mob, speedModifier, interval);
        this.mob = mob;
        this.probability = probability;
        this.speedModifier = speedModifier;
    }


    @Override
    public boolean canUse() {

        if (mob instanceof IAnimal iAnimal) {
            if (iAnimal.continueWaterAvoidingRandomStrollGoal()) {

                speedModifier = iAnimal.walkGroundSpeed();

                if (this.mob.hasControllingPassenger()) return false;

                if (iAnimal.canMoveRandomly()) {
                    if (this.reachWantedPosTimer > 0) {
                        --this.reachWantedPosTimer;
                    }

                    if (this.reachWantedPosTimer == 0) {
                        this.forceTrigger = true;
                    }

                    // An unforced stroll is skipped when the mob has been idle for 100 or more
                    // ticks. Otherwise it passes only on a one-in-reducedTickDelay(interval) roll.
                    if (!this.forceTrigger) {
                        if (this.mob.getNoActionTime() >= 100) {
                            return false;
                        }

                        if (this.mob.getRandom().nextInt(reducedTickDelay(this.interval)) != 0) {
                            return false;
                        }
                    }

                    Vec3 vec3 = this.getPosition();
                    if (vec3 == null) {
                        return false;
                    } else {
                        this.wantedX = vec3.x;
                        this.wantedY = vec3.y;
                        this.wantedZ = vec3.z;
                        this.forceTrigger = false;

                        this.reachWantedPosTimer = 400;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (mob instanceof IAnimal iAnimal) {
            if (iAnimal.continueWaterAvoidingRandomStrollGoal()) {
                speedModifier = iAnimal.walkGroundSpeed();
                return super.canContinueToUse();
            }
        }

        return false;
    }

    @Override
    protected Vec3 getPosition() {

        // In water, look for land within 15 blocks horizontally and 7 vertically, falling back to
        // the superclass position when none is found.
        if (this.mob.isInWater()) {
            Vec3 vec3 = LandRandomPos.getPos(this.mob, 15, 7);
            return vec3 == null ? super.getPosition() : vec3;
        }

        // On land, a roll at or above probability picks a land spot within 10 and 7; with the
        // default 0.001 that is 999 rolls in 1000. A null result makes canUse return false.
        return this.mob.getRandom().nextFloat() >= this.probability ? LandRandomPos.getPos(this.mob, 10, 7) : super.getPosition();
    }

    public void start() {this.mob.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);}

}
