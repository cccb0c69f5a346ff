package renmevia.libs.entity.goals;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.ai.goal.BreedGoal;

/**
 * Breed goal that runs only while the animal's continueBreedGoal allows it; when the animal needs a
 * gender to breed, a partner of the same gender is refused.
 */
public class DefaultBreedGoal extends BreedGoal {

    public DefaultBreedGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
    }

    @Override
    public boolean canUse() {
        if (this.animal instanceof IAnimal iAnimal && iAnimal.continueBreedGoal() && super.canUse()) {
            // super.canUse has already chosen partner, so the gender test sees that mate. A
            // partner that is not an IAnimal is refused whenever gender is needed.
            return !iAnimal.needsGenderToBreed() || (this.partner instanceof IAnimal partnerAnimal && partnerAnimal.getGenderVariant() != iAnimal.getGenderVariant());
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return this.animal instanceof IAnimal iAnimal && iAnimal.continueBreedGoal() && super.canContinueToUse();
    }
}
