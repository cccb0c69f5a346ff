// Stand-in for the game's FollowParentGoal: a baby walks to the nearest adult of its class farther than 3 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    protected final Animal animal;
    protected final double speedModifier;
    protected Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    public boolean canUse() {
        if (animal.getAge() >= 0) return false;
        parent = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0, 4.0, 8.0), other -> other.getAge() >= 0)
                .stream().min(Comparator.comparingDouble(animal::distanceToSqr)).orElse(null);
        return parent != null && animal.distanceToSqr(parent) >= 9.0;
    }

    public boolean canContinueToUse() {
        // No upper bound; the game also stops following once the parent is more than 16 blocks
        // away.
        return animal.getAge() < 0 && parent.isAlive() && animal.distanceToSqr(parent) >= 9.0;
    }

    public void stop() {
        parent = null;
    }

    public void tick() {
        animal.getNavigation().moveTo(parent, speedModifier);
    }
}
