/*
 * Spawn categories named like the constants of Minecraft's MobCategory enum.
 */
package renmevia.newaquariuslibs.enums;

public enum ModMobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    AXOLOTLS,
    UNDERGROUND_WATER_CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC;
}
