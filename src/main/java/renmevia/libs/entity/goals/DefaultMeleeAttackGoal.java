/*
 * Lets the animal veto the inherited melee attack. continueMeleeAttackGoal is checked before the
 * goal starts and again while it runs, so a fight in progress is dropped once the switch turns
 * false.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * Melee attack goal that runs only while the animal's continueMeleeAttackGoal allows it.
 */
public class DefaultMeleeAttackGoal extends MeleeAttackGoal {

    public DefaultMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    public boolean canUse() {
        // A mob that is not an IAnimal never attacks through this goal. The parent's target and
        // path checks run only after the switch allows it.
        return this.mob instanceof IAnimal iAnimal && iAnimal.continueMeleeAttackGoal() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return this.mob instanceof IAnimal iAnimal && iAnimal.continueMeleeAttackGoal() && super.canContinueToUse();
    }
}
