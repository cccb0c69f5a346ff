/*
 * Shared entity filter and attack reach constant for mob code.
 */
package renmevia.libs.helper;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

public class MobVariables {

    public static final Predicate<Entity> NO_SPECTATORS = entity -> !entity.isSpectator();
    /**
     * Evaluates to about 0.828: sqrt(2.04) is about 1.428, minus 0.6.
     */
    public static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04F) - 0.6F;

}
