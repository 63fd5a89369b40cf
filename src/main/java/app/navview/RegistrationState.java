/*
 * Three registration states: unavailable, available or unregistered.
 */
package app.navview;

public enum RegistrationState {
    UNAVAILABLE,
    AVAILABLE,
    UNREGISTERED
}
