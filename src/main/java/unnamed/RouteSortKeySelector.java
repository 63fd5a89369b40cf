/*
 * Key functions over RouteKey for ordering routes. CRITERIA_KEY (index 0) looks at the route type
 * in the key's planning options. For type ordinals 1, 2 and 7 it returns the route summary's
 * travel time, and for any other type it returns the travel distance. SUMMARY_KEY (index 1)
 * returns the options' eco-mode value. A null key throws through Kotlin's parameter check, and any
 * other index throws a NullPointerException.
 */
package unnamed;

import app.route.plan.RouteSummary;
import app.core.value.RouteKey;
import app.core.value.RouteMarker;
import app.core.value.RouteTask;
import app.core.value.RouteRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RouteSortKeySelector extends Lambda<Comparable<?>> implements Function1<RouteKey, Comparable<?>> {
    public static final RouteSortKeySelector CRITERIA_KEY = new RouteSortKeySelector(0);
    public static final RouteSortKeySelector SUMMARY_KEY = new RouteSortKeySelector(1);
    public final int index;

    @Override
    public final Comparable<?> invoke(RouteKey key) {
        int i = this.index;
        if (i == 0) {
            RouteKey routeKey = key;
            if (routeKey != null) {
                RouteRequest.RouteOptions routeOptions = routeKey.settings;
                Intrinsics.checkNotNullExpressionValue(routeOptions, "it.planningCriteria");
                int ordinal = routeOptions.getRouteType().ordinal();
                // Example: a type with ordinal 2 skips this block and is keyed by travelTime,
                // while ordinal 0 enters it and is keyed by travelDistance.
                if (!(ordinal == 1 || ordinal == 2 || ordinal == 7)) {
                    RouteTask routeTask = routeKey.route;
                    Intrinsics.checkNotNullExpressionValue(routeTask, "it.route");
                    RouteMarker summary = routeTask.getGuidance(); // the route summary
                    Intrinsics.checkNotNullExpressionValue(summary, "it.route.routeSummary");
                    // The RouteMarker from getGuidance is cast to RouteSummary, so any other
                    // implementation throws ClassCastException here.
                    return ((RouteSummary) summary).travelDistance;
                }
                RouteTask routeTask = routeKey.route;
                Intrinsics.checkNotNullExpressionValue(routeTask, "it.route");
                RouteMarker summary = routeTask.getGuidance(); // the route summary
                Intrinsics.checkNotNullExpressionValue(summary, "it.route.routeSummary");
                return ((RouteSummary) summary).travelTime;
            }
            Intrinsics.checkNotNullParameter(routeKey, "it");
            throw null;
        } else if (i == 1) {
            RouteKey routeKey = key;
            if (routeKey != null) {
                RouteRequest.RouteOptions routeOptions = routeKey.settings;
                Intrinsics.checkNotNullExpressionValue(routeOptions, "it.planningCriteria");
                // This case ignores the route and its summary and uses only the planning options.
                return routeOptions.isEcoMode();
            }
            Intrinsics.checkNotNullParameter(routeKey, "it");
            throw null;
        } else {
            throw null;
        }
    }

    public RouteSortKeySelector(int index) {
        super(1);
        this.index = index;
    }
}
