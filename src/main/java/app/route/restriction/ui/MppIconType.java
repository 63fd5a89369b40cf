/*
 * Lists the MPP icon modes, each carrying a fixed flag that says whether MPP is enabled; only
 * MAP_MPP and ROUTE_BAR_MPP set it.
 */
package app.route.restriction.ui;

/**
 * Differentiation of MPP icon modes.
 */
public enum MppIconType {
    MAP_MPP(true),
    MAP_MPP_AND_SUB_PATHS(false),
    ROUTE_BAR_MPP(true),
    LOW_EMISSION_ZONE_STATUS_ICON(false),
    TRAIL_NAVIGATION_STATUS_ICON(false);

    public final boolean mppEnabled;

    MppIconType(final boolean mppEnabled) {
        this.mppEnabled = mppEnabled;
    }
}
