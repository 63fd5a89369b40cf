/*
 * Predicate that is true when the route settings view reports the live POI service as enabled for
 * the category in the monitor parameters. The tested object must be a SystemNetworkObservable, or
 * the cast throws, but the answer comes only from the settings view and the category. The and,
 * not, or and xor combinators pass this instance to the matching Predicates helpers.
 */
package app.search.session;

import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.data.Predicate;
import app.data.Predicates;
import app.route.manager.RouteSettingsView;

public final class CategoryPredicate implements Predicate {
    public final RouteSettingsView searchController;
    public final PoiMonitorParameters parameters;

    @Override
    public final boolean test(Object obj) {
        SystemNetworkObservable systemNetworkObservable = (SystemNetworkObservable) obj;
        return this.searchController.isLivePoiServiceEnabled(this.parameters.category);
    }

    public CategoryPredicate(RouteSettingsView routeSettingsView, PoiMonitorParameters poiMonitorParameters) {
        this.searchController = routeSettingsView;
        this.parameters = poiMonitorParameters;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
