package com.obsatro.navui.util;

/**
 * Points in the app's flows that performance markers can record.
 */
public enum PerfEvent {
    ROUTE_PLANNING_STARTED,
    ROUTE_PLANNING_FAILED,
    ROUTE_SET_DEPARTURE,
    START_ROUTE_DEMO,
    STOP_ROUTE_DEMO,
    JV_REALISTIC_APPEARED,
    JV_DISAPPEARED
}
