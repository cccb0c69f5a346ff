// Stand-in for the game's NearestAttackableTargetGoal: one chance in the interval to target the nearest
// entity of the class within 16 blocks that the selector accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Unlike the game, the search box is a fixed 16 blocks rather than the mob's follow range, and
 * mustReach is ignored.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected final TargetingConditions.Selector selector;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, TargetingConditions.Selector selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        if (!(mob.level() instanceof ServerLevel server)) return false;
        target = server.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(16.0),
                        entity -> canAttack(entity, TargetingConditions.DEFAULT) && (selector == null || selector.test(entity, server)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }

    public void start() {
        mob.setTarget(target);
    }
}
