/*
 * Targets the mob the owner most recently hurt. canUse reads the owner's last-hurt mob and its
 * timestamp. start then sets that mob as the target and stores the timestamp, so a single hit
 * leads to one start at most. Both starting and continuing need continueOwnerHurtTargetGoal, and
 * starting also needs wantsToAttack.
 */
package renmevia.libs.entity.tamable.goals;

import renmevia.libs.entity.tamable.NeutralTamableAnimal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class DefaultTAOwnerHurtTargetGoal extends TargetGoal
{
    private final NeutralTamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    /**
     * Timestamp of the owner's last hit as of the last start; a different value in canUse means
     * the owner has struck again.
     */
    private int timestamp;

    public DefaultTAOwnerHurtTargetGoal(NeutralTamableAnimal tameAnimal)
    {
        // Passing false lets the animal keep a target it cannot see.
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        // The target flag keeps other target goals from running at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if(!tameAnimal.continueOwnerHurtTargetGoal()) return false;
        final LivingEntity owner = this.tameAnimal.getOwner();
        if (owner == null) {
            return false;
        } else {
            this.ownerLastHurt = owner.getLastHurtMob();
            int lastHurtTimestamp = owner.getLastHurtMobTimestamp();
            // Short-circuits in order, so canAttack and wantsToAttack run only for a hit newer
            // than the stored one.
            return lastHurtTimestamp != this.timestamp && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT) && this.tameAnimal.wantsToAttack(this.ownerLastHurt, owner);
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (!tameAnimal.continueOwnerHurtTargetGoal()) return false;
        return super.canContinueToUse();
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurt);
        LivingEntity owner = this.tameAnimal.getOwner();
        if (owner != null) {
            // Storing the current timestamp blocks an immediate restart for the hit just acted on.
            this.timestamp = owner.getLastHurtMobTimestamp();
        }

        super.start();
    }
}
