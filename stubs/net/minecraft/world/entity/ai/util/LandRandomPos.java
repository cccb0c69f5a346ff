// Stand-in for the game's LandRandomPos: a random spot within the horizontal and vertical ranges.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class LandRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        RandomSource random = mob.getRandom();
        // Never null here; the game may find no spot.
        return Vec3.atBottomCenterOf(mob.blockPosition().offset(random.nextIntBetweenInclusive(-horizontalRange, horizontalRange),
                random.nextIntBetweenInclusive(-verticalRange, verticalRange), random.nextIntBetweenInclusive(-horizontalRange, horizontalRange)));
    }
}
