/*
 * Entry class marked as the aquarius_libs mod, holding its mod id and target game version.
 */
package renmevia.libs.setup;

import renmevia.libs.enums.MinecraftVersion;

import net.neoforged.fml.common.Mod;

@Mod("aquarius_libs")
public class ModLibSetup {

    public static final MinecraftVersion MINECRAFT_VERSION = MinecraftVersion.MC_26_1_1;
    public static final String MODID = "aquarius_libs";

}
