package renmevia.newaquariuslibs.enums;

/**
 * Daily activity patterns that a mob may follow.
 */
public enum ActivityPattern {
    DIURNAL, // Active during the day
    NOCTURNAL, // Active during the night
    CATHEMERAL, // Active both day and night
    CREPUSCULAR, // Active only during dawn and dusk
    NONE,
    CUSTOM
}
