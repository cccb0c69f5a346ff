/*
 * Puts the inherited flee behaviour under the animal's control. The start check and the
 * keep-running check both ask the mob first, so a running flee is dropped on the next check once
 * continueAvoidEntityGoal turns false.
 */
package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;

/**
 * Avoid-entity goal that runs only while the animal's continueAvoidEntityGoal allows it.
 */
public class DefaultAvoidEntityGoal<T extends LivingEntity> extends AvoidEntityGoal<T> {

    public DefaultAvoidEntityGoal(PathfinderMob mob, Class<T> entityClassToAvoid, float maxDistance, double walkSpeedModifier, double sprintSpeedModifier, Predicate<LivingEntity> avoidPredicate) {
        super(mob, entityClassToAvoid, maxDistance, walkSpeedModifier, sprintSpeedModifier, avoidPredicate);
    }

    @Override
    public boolean canUse() {
        // A mob that is not an IAnimal never starts this goal. The && order runs the parent's
        // search for something to flee from only after the animal's switch allows it.
        return this.mob instanceof IAnimal iAnimal && iAnimal.continueAvoidEntityGoal() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return this.mob instanceof IAnimal iAnimal && iAnimal.continueAvoidEntityGoal() && super.canContinueToUse();
    }
}
