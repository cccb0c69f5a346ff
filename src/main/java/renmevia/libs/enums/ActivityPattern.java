/*
 * Lists activity-pattern constants; no behaviour is attached in this enum.
 */
package renmevia.libs.enums;

public enum ActivityPattern {
    DIURNAL,
    NOCTURNAL,
    CATHEMERAL,
    CREPUSCULAR,
    NONE,
    CUSTOM
}
