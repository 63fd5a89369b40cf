/*
 * Two flow kinds, startup and settings, with no data attached.
 */
package app.context;

public enum FlowType {
   STARTUP_FLOW,
   SETTINGS_FLOW;
}
