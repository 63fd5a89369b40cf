/*
 * Three display states: normal, disabled and invisible.
 */
package app.util;

public enum VisibilityState {
    NORMAL,
    DISABLED,
    INVISIBLE
}
