// Stand-in for the game's BreedGoal: an animal in love goes to the nearest partner it can mate with and,
// after 60 ticks, makes a child.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class BreedGoal extends Goal {
    protected final Animal animal;
    protected final Level level;
    protected final double speedModifier;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.level = animal.level();
        this.speedModifier = speedModifier;
    }

    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = level.getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0), animal::canMate)
                .stream().min(Comparator.comparingDouble(animal::distanceToSqr)).orElse(null);
        return partner != null;
    }

    public boolean canContinueToUse() {
        return partner.isAlive() && partner.isInLove() && loveTime < 60;
    }

    public void stop() {
        partner = null;
        loveTime = 0;
    }

    public void tick() {
        animal.getNavigation().moveTo(partner, speedModifier);
        // Breeds at 60 ticks however far apart; the game also needs the pair within 3 blocks
        // (squared distance under 9).
        if (++loveTime >= adjustedTickDelay(60) && level instanceof ServerLevel server) {
            animal.spawnChildFromBreeding(server, partner);
        }
    }
}
