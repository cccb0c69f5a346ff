// Stand-in for the game's TargetingConditions: a target must be another, living entity, and no creative or
// spectator player.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = new TargetingConditions();

    /**
     * The game also checks sight, teams and peaceful difficulty.
     */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        return target != null && target != attacker && target.isAlive() && !target.isSpectator()
                && !(target instanceof Player player && player.isCreative());
    }

    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
