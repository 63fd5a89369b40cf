/*
 * Three support levels, ordered NONE, BASIC, ADVANCED at ordinals 0 to 2.
 */
package app.settings;

public enum SupportLevel {
    NONE,

    BASIC,

    ADVANCED
}
