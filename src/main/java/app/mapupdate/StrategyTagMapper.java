/*
 * Converts a strategy scope into the analytics event recorded when that strategy is activated.
 * BrareMexController applies it when action logging is enabled.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.RegionScope;

import app.data.Mapper;
import app.util.AnalyticsEvent;

enum StrategyTagMapper implements Mapper<RegionScope, AnalyticsEvent> {

    INSTANCE;

    @Override
    public AnalyticsEvent apply(RegionScope strategy) {
        // A null scope throws NullPointerException at this switch.
        switch (strategy) {
            case ALONG_THE_ROUTE: {
                return AnalyticsEvent.ALONG_THE_ROUTE_STRATEGY_ACTIVATED;
            }
            case AROUND_COORDINATE: {
                return AnalyticsEvent.AROUND_COORDINATE_STRATEGY_ACTIVATED;
            }

            case OTHER_REGIONS: {
                return AnalyticsEvent.OTHER_REGIONS_STRATEGY_ACTIVATED;
            }
        }
        // Reached only by an enum constant other than the three handled above.
        throw new IllegalArgumentException("unknown strategy tag: " + strategy);
    }
}
