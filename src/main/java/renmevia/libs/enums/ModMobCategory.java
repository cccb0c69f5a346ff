/*
 * Eight mob category constants with no values or behaviour attached.
 */
package renmevia.libs.enums;

public enum ModMobCategory
{
    MONSTER,
    CREATURE,
    AMBIENT,
    AXOLOTLS,
    UNDERGROUND_WATER_CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC;

}
