/*
 * Makes a tamed neutral animal target whatever last hurt its owner, once for each new hit. canUse
 * reads the attacker and its hit time. start sets the attacker as target and stores that time, so
 * the same hit does not start the goal again.
 */
package renmevia.newaquariuslibs.entity.tamable.goals;

import renmevia.libs.entity.tamable.NeutralTamableAnimal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class DefaultTAOwnerHurtByTargetGoal extends TargetGoal {
    private final NeutralTamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    /**
     * Hit time of the last attacker already acted on; it starts at 0.
     */
    private int timestamp;

    public DefaultTAOwnerHurtByTargetGoal(NeutralTamableAnimal animal) {
        // false means the target need not stay in sight.
        super(animal, false);
        this.tameAnimal = animal;
        // The target flag keeps other target goals from running at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
     if (tameAnimal.continueOwnerHurtByTargetGoal()) {
         LivingEntity owner = tameAnimal.getOwner();
         if (owner == null) {
             return false;
         } else {
            this.ownerLastHurtBy = owner.getLastHurtByMob();
            int lastHurtByTimestamp = owner.getLastHurtByMobTimestamp();
            // A new hit time is needed first, then the attacker must pass the default targeting
            // checks and the animal's own wantsToAttack test.
            return lastHurtByTimestamp != this.timestamp && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT) && this.tameAnimal.wantsToAttack(this.ownerLastHurtBy, owner);
         }
     }
     return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (tameAnimal.continueOwnerHurtByTargetGoal()) {
            return super.canContinueToUse();
        }
        return false;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        LivingEntity owner = this.tameAnimal.getOwner();
        if (owner != null) {
            this.timestamp = owner.getLastHurtByMobTimestamp();
        }

        super.start();
    }
}
