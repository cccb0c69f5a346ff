/*
 * Settings for an animal's melee and targeting behaviour: movement speed, a target-sight rule,
 * three enable switches, and melee-hit callbacks for server and client.
 */
package renmevia.libs.entity.interfaces;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface INeutralAnimal {

    default float movingSpeed() {
        return 1.0F;
    }

    default boolean mustSeeTarget() {
        return true;
    }

    default boolean useMeleeAttackGoal() {
        return true;
    }

    /**
     * Each enable method defaults to its use counterpart, so overriding the use method changes
     * both unless the enable method is also overridden.
     */
    default boolean enableMeleeAttackGoal() {
        return useMeleeAttackGoal();
    }

    default boolean useHurtByTargetGoal() {
        return true;
    }

    default boolean enableHurtByTargetGoal() {
        return useHurtByTargetGoal();
    }

    default boolean useNearestAttackableTargetGoal() {
        return true;
    }

    default boolean enableNearestAttackableTargetGoal() {
        return useNearestAttackableTargetGoal();
    }

    void runDoHurtTargetOnServer(final ServerLevel level, final Entity target);

    void runDoHurtTargetOnClient();

    default byte attackBroadCastID() { return 4; }
}
