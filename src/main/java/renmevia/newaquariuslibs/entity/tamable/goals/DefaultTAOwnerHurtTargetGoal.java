/*
 * Makes a tamed neutral animal target the mob its owner last hurt, once for each new hit. canUse
 * picks that mob and reads when the hit happened. start makes it the target and records the time,
 * so a repeated check on the same hit fails.
 */
package renmevia.newaquariuslibs.entity.tamable.goals;

import renmevia.libs.entity.tamable.NeutralTamableAnimal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class DefaultTAOwnerHurtTargetGoal extends TargetGoal {
    private final NeutralTamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    /**
     * Time of the owner's last hit that this goal already answered; 0 until the first start.
     */
    private int timestamp;

    public DefaultTAOwnerHurtTargetGoal(NeutralTamableAnimal animal) {
        // false: sight of the target is not required to keep it.
        super(animal, false);
        this.tameAnimal = animal;
        // The target flag keeps other target goals from running at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
     if (tameAnimal.continueOwnerHurtTargetGoal()) {
         LivingEntity owner = tameAnimal.getOwner();
         if (owner == null) {
             return false;
         } else {
            this.ownerLastHurt = owner.getLastHurtMob();
            int lastHurtTimestamp = owner.getLastHurtMobTimestamp();
            // Ends early on an old hit time; otherwise the victim must pass default targeting and
            // the animal's wantsToAttack check with the owner.
            return lastHurtTimestamp != this.timestamp && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT) && this.tameAnimal.wantsToAttack(this.ownerLastHurt, owner);
         }
     }
     return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (tameAnimal.continueOwnerHurtTargetGoal()) {
            return super.canContinueToUse();
        }
        return false;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurt);
        LivingEntity owner = this.tameAnimal.getOwner();
        if (owner != null) {
            this.timestamp = owner.getLastHurtMobTimestamp();
        }

        super.start();
    }
}
