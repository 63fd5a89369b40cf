/*
 * Two-value choice between the start-up screen and the arrival panel.
 */
package app.settings;

public enum StartupScreen {

    START_UP,

    ARRIVAL_PANEL
}
