/*
 * Makes a mob whose gender variant differs from followingGender walk toward the nearest adult of
 * its own class that has that gender. It starts only when that partner is more than 9 blocks away,
 * keeps following while the gap stays between 9 and 16 blocks, and recomputes the path every few
 * ticks.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import java.util.List;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class DefaultFollowGenderGoal extends Goal {
  private final AgeableMob animal;
  private AgeableMob partner;
  private final double speedModifier;
  private int timeToRecalcPath;
  /**
   * Matched against IAnimal.getGenderVariant(), and the follower's own value must differ from it.
   */
  public int followingGender;

  public DefaultFollowGenderGoal(AgeableMob mob, double speed, int followingGender) {
    this.animal = mob;
    this.speedModifier = speed;
    this.followingGender = followingGender;
  }

  @Override
  public boolean canUse() {
    if (this.animal instanceof IAnimal animalMob && animalMob.getGenderVariant() != followingGender
        && animalMob.continueFollowGenderGoal()) {
      // The box reaches 16 blocks sideways and 6 up or down. The mob itself is in the list but is
      // filtered out because its gender differs.
      List<? extends AgeableMob> list = this.animal.level().getEntitiesOfClass(this.animal.getClass(),
          this.animal.getBoundingBox().inflate(16.0F, 6.0F, 16.0F));
      AgeableMob closest = null;
      double closestDistanceSqr = Double.MAX_VALUE;

      for (AgeableMob candidate : list) {
        // getAge() >= 0 keeps adults and skips babies.
        if (candidate.getAge() >= 0 && candidate instanceof IAnimal candidateMob &&
            candidateMob.getGenderVariant() == followingGender) {
          double distanceSqr = this.animal.distanceToSqr(candidate);
          // Ties go to the later candidate in the list.
          if (!(distanceSqr > closestDistanceSqr)) {
            closestDistanceSqr = distanceSqr;
            closest = candidate;
          }
        }
      }

      if (closest == null) {
        return false;
      } else if (closestDistanceSqr < 81.0) {
        return false;
      } else {
        this.partner = closest;
        return true;
      }
    } else {
      return false;
    }
  }

  @Override
  public boolean canContinueToUse() {
    if (this.animal instanceof IAnimal animalMob && animalMob.getGenderVariant() != followingGender
        && animalMob.continueFollowGenderGoal()) {
      if (!this.partner.isAlive()) {
        return false;
      } else {
        double distanceSqr = this.animal.distanceToSqr(this.partner);
        // Stops when the partner is closer than 9 blocks or farther than 16 (256), so following
        // ends once the mob is near or the partner has drifted off.
        return !(distanceSqr < 81.0) && !(distanceSqr > 256.0);
      }
    } else {
      return false;
    }
  }

  @Override
  public void start() {
    this.timeToRecalcPath = 0;
  }

  @Override
  public void stop() {
    this.partner = null;
  }

  @Override
  public void tick() {
    // start zeroes the counter, so the first tick paths at once and then repaths every
    // adjustedTickDelay(10) ticks.
    if (--this.timeToRecalcPath <= 0) {
      this.timeToRecalcPath = adjustedTickDelay(10);
      this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
    }
  }
}
