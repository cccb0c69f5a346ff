// Stand-in for the game's ARGB: packs alpha, red, green and blue into one int.
package net.minecraft.util;

public class ARGB {
    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }
}
