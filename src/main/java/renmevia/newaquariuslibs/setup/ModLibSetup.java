/*
 * Holds two public static constants: the mod identifier string and a MinecraftVersion value.
 */
package renmevia.newaquariuslibs.setup;

import renmevia.newaquariuslibs.enums.MinecraftVersion;

public class ModLibSetup {
    public static final String MODID = "aquarius_libs";
    public static final MinecraftVersion MINECRAFT_VERSION = MinecraftVersion.MC_26_1_1;
}
