// Stand-in for the game's TimeUtil: seconds to ticks, 20 a second.
package net.minecraft.util;

import net.minecraft.util.valueproviders.UniformInt;

public final class TimeUtil {
    public static UniformInt rangeOfSeconds(int min, int max) {
        return UniformInt.of(min * 20, max * 20);
    }
}
