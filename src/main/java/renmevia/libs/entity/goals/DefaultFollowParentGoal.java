/*
 * Puts the inherited follow-parent behaviour under the animal's control. The same switch is asked
 * before the goal starts and on each keep-running check, so a young animal stops trailing its
 * parent once it turns false.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;

/**
 * Follow-parent goal that runs only while the animal's continueFollowParentGoal allows it.
 */
public class DefaultFollowParentGoal extends FollowParentGoal {

    public DefaultFollowParentGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
    }

    @Override
    public boolean canUse() {
        // Non-IAnimal mobs are refused outright. The parent's search for a parent runs only when
        // continueFollowParentGoal is true.
        return this.animal instanceof IAnimal iAnimal && iAnimal.continueFollowParentGoal() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return this.animal instanceof IAnimal iAnimal && iAnimal.continueFollowParentGoal() && super.canContinueToUse();
    }
}
