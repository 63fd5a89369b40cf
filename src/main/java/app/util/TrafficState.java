/*
 * Traffic-flow states from default through stationary, plus an unknown state.
 */
package app.util;

public enum TrafficState {
    DEFAULT,
    HEAVY,
    SLOW,
    QUEUING,
    STATIONARY,
    UNKNOWN
}
