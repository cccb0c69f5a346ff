/*
 * Conditions naming when an angry mob runs, by target distance or cooldown.
 */
package renmevia.newaquariuslibs.enums;

public enum MovementType {
    RUN_WHEN_ANGRY_AND_TARGET_IS_FAR_AWAY,
    RUN_WHEN_ANGRY_AND_TARGET_IS_NEAR,
    RUN_WHEN_ANGRY_AND_NOT_ON_RUNNING_COOLDOWN
}
