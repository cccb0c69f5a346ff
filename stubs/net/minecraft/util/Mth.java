// Stand-in for the game's Mth: the one helper the library calls.
package net.minecraft.util;

public class Mth {
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
