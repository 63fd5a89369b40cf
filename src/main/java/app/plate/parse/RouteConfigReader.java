/*
 * Turns the stored route-planning preference into the list of route criteria to request.
 * readPreferredRoutes reads the setting, converts it with RouteType.fromSettingsValue, then maps
 * the type to one or more criteria by its ordinal.
 */
package app.plate.parse;

import app.core.value.RouteRequest.RouteOptions.RouteCriterion;
import app.core.value.RouteType;
import app.settings.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class RouteConfigReader {
    public final PreferenceStore settings;

    public RouteConfigReader(PreferenceStore settings) {
        this.settings = settings;
    }

    public final List<RouteCriterion> toRoutePreferences(RouteType routeType) {
        List<RouteCriterion> preferences = new ArrayList<>();
        // Keyed by ordinal, so the cases follow RouteType's declaration order. Reordering or
        // inserting constants changes the mapping, and any ordinal above 8 throws
        // IllegalStateException.
        switch (routeType.ordinal()) {
            case 0:
                preferences.add(RouteCriterion.FASTEST);
                break;
            case 1:
                preferences.add(RouteCriterion.SHORTEST);
                break;
            case 2:
                preferences.add(RouteCriterion.MOST_ECONOMICAL);
                break;
            case 3:
                preferences.add(RouteCriterion.WALKING_ROUTE);
                break;
            case 4:
                preferences.add(RouteCriterion.BICYCLE_ROUTE);
                break;
            case 5:
                preferences.add(RouteCriterion.WINDING);
                break;
            case 6:
                preferences.add(RouteCriterion.PURE_FASTEST);
                break;
            case 7:
                preferences.add(RouteCriterion.COMPROMISE);
                break;
            // The only case with several criteria: it yields FASTEST, SHORTEST and FASTEST in that
            // order, so FASTEST appears twice.
            case 8:
                preferences.add(RouteCriterion.FASTEST);
                preferences.add(RouteCriterion.SHORTEST);
                preferences.add(RouteCriterion.FASTEST);
                break;
            default:
                throw new IllegalStateException("Unsupported RouteConfig");
        }
        return preferences;
    }

    /**
     * Returns null, not an empty list, when the setting is absent, so callers must check for null.
     */
    public List<RouteCriterion> readPreferredRoutes() {
        String routeType =
                settings.getStringOrDefault("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2", null);
        // A null value is caught before fromSettingsValue is called, so that method is never
        // passed null.
        return routeType != null ? toRoutePreferences(RouteType.fromSettingsValue(routeType)) :
                null;
    }
}
