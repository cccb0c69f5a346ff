/*
 * Lets the animal veto the inherited panic run. Both the start check and the keep-running check
 * consult continuePanicGoal before the parent's own logic, so a fleeing animal stops as soon as it
 * turns false.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.PanicGoal;

/**
 * Panic goal that runs only while the animal's continuePanicGoal allows it.
 */
public class DefaultPanicGoal extends PanicGoal {

    public DefaultPanicGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Override
    public boolean canUse() {
        // With the switch off, or for a mob that is not an IAnimal, the parent's check for recent
        // damage is never reached.
        return this.mob instanceof IAnimal iAnimal && iAnimal.continuePanicGoal() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return this.mob instanceof IAnimal iAnimal && iAnimal.continuePanicGoal() && super.canContinueToUse();
    }
}
