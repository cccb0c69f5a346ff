package renmevia.libs.helper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Static checks for use in spawn placement predicates.
 */
public class SpawnRules {

    /**
     * The daylight check that MobSpawnPlacementType.spawnRule runs first: the spot's raw
     * brightness, with the sky darkness taken off, must be above 8.
     */
    public static boolean isBrightOutside(ServerLevelAccessor level, BlockPos pos) {
        // Strictly above: a brightness of 9 passes and 8 fails.
        return level.getRawBrightness(pos, level.getSkyDarken()) > 8;
    }

}
