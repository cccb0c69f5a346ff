// Stand-in for the game's HurtByTargetGoal: targets the mob that last hurt this one, once per hit; when
// alerting others, mobs of the same class nearby with no target take it too.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        // The classes to ignore are dropped; the game skips attackers of those classes.
        super(mob, true);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        return this;
    }

    public boolean isAlertingOthers() {
        return alertSameType;
    }

    public boolean canUse() {
        return mob.getLastHurtByMobTimestamp() != timestamp && canAttack(mob.getLastHurtByMob(), TargetingConditions.DEFAULT);
    }

    public void start() {
        LivingEntity attacker = mob.getLastHurtByMob();
        mob.setTarget(attacker);
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) {
            for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(10.0))) {
                if (other != mob && other.getTarget() == null) other.setTarget(attacker);
            }
        }
    }
}
