/*
 * Targets whoever last hurt the owner, and starts at most once per hit. canUse reads the owner's
 * last attacker and that hit's timestamp. start then sets that mob as the target and records the
 * timestamp, so the same hit is not acted on twice. The animal's continueOwnerHurtByTargetGoal
 * hook gates both starting and continuing, and wantsToAttack also gates starting.
 */
package renmevia.libs.entity.tamable.goals;

import renmevia.libs.entity.tamable.NeutralTamableAnimal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class DefaultTAOwnerHurtByTargetGoal extends TargetGoal
{
    private final NeutralTamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    /**
     * The owner's last-hurt-by timestamp as of the most recent start; canUse compares against it
     * to spot a fresh hit.
     */
    private int timestamp;

    public DefaultTAOwnerHurtByTargetGoal(NeutralTamableAnimal tameAnimal) {
        // Passing false means the target does not have to stay in line of sight.
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        // The target flag keeps other target goals from running at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if(!tameAnimal.continueOwnerHurtByTargetGoal()) return false;
        final LivingEntity owner = this.tameAnimal.getOwner();

        if(owner == null)
        {
            return false;
        }
        else
        {
            this.ownerLastHurtBy = owner.getLastHurtByMob();
            int lastHurtByTimestamp = owner.getLastHurtByMobTimestamp();
            // All three must hold, checked in order: a hit newer than the recorded one, a target
            // that passes the default targeting conditions, and the animal's own consent given the
            // owner.
            return lastHurtByTimestamp != this.timestamp && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT) && this.tameAnimal.wantsToAttack(this.ownerLastHurtBy, owner);
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (!tameAnimal.continueOwnerHurtByTargetGoal()) return false;
        // Once the animal's gate passes, TargetGoal's own checks on the current target decide.
        return super.canContinueToUse();
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        LivingEntity owner = this.tameAnimal.getOwner();
        if(owner != null)
        {
            // Recording this timestamp stops canUse from starting again on the same hit.
            this.timestamp = owner.getLastHurtByMobTimestamp();
        }

        super.start();
    }
}
