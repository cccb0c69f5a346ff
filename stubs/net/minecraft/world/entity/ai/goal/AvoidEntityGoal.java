// Stand-in for the game's AvoidEntityGoal: moves away from the nearest entity of the class, within the
// distance, that the predicate names.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    protected final double walkSpeedModifier;
    protected final double sprintSpeedModifier;
    protected final Predicate<LivingEntity> avoidPredicate;
    protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, Predicate<LivingEntity> avoidPredicate) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidPredicate = avoidPredicate;
    }

    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist),
                        entity -> entity != mob && avoidPredicate.test(entity))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return toAvoid != null;
    }

    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    public void start() {
        // Heads one avoid-vector away at walk speed; the game picks a random spot away from the
        // threat and sprints within 7 blocks, so sprintSpeedModifier goes unused here.
        Vec3 away = mob.position().add(mob.getX() - toAvoid.getX(), 0.0, mob.getZ() - toAvoid.getZ());
        mob.getNavigation().moveTo(away.x, away.y, away.z, walkSpeedModifier);
    }

    public void stop() {
        toAvoid = null;
    }
}
