/*
 * Builds search sessions from a route request and the user's settings. createSession takes the
 * request's next query and writes the fuzzy level, the online search mode if none is set, and the
 * live parking, fuel and EV flags into its extras. It then picks a composite or a single location
 * session for that query, passing the factory itself only to the composite one.
 */
package search.session;

import app.core.Place2.PlaceCategory;
import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.search.session.query.SearchQuery2;
import app.settings.SettingsConstants;
import app.task.listener.SearchTaskListener;
import app.ui.errors.ErrorReporterHolder;
import app.util.Extras;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSessionFactory {
    public final LocationInfoManager locationInfoManager;
    public final SearchManager sessionControl;
    public final SearchTaskListener searchInternals;
    public final RouteSettingsView settingsManager;

    /**
     * Every collaborator is required; the Kotlin null checks throw NullPointerException naming the
     * parameter that was null.
     */
    public SearchSessionFactory(RouteSettingsView settingsManager, LocationInfoManager locationInfoManager, SearchTaskListener searchInternals, SearchManager sessionControl) {
        Intrinsics.checkNotNullParameter(settingsManager, "settingsManager");
        Intrinsics.checkNotNullParameter(locationInfoManager, "locationInfoManager");
        Intrinsics.checkNotNullParameter(searchInternals, "searchInternals");
        Intrinsics.checkNotNullParameter(sessionControl, "sessionControl");
        this.settingsManager = settingsManager;
        this.locationInfoManager = locationInfoManager;
        this.searchInternals = searchInternals;
        this.sessionControl = sessionControl;
    }

    public final LocationSearchSession createSession(RouteRequest searchQuery, SearchQuery2 searchLocation, LocationSearchManagerInterface.SearchListener listener, ErrorReporterHolder reporter) {
        Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
        Intrinsics.checkNotNullParameter(searchLocation, "searchLocation");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(reporter, "reporter");
        // Extras below are written to the object returned by getNext, not to searchQuery itself; a
        // null return fails the next check.
        RouteRequest queryCopy = searchQuery.getNext();
        Intrinsics.checkNotNullExpressionValue(queryCopy, "searchQuery.copy()");
        RouteRequest copiedQuery = queryCopy;
        LocationSearchManagerInterface.FuzzySearchLevel fuzzyLevel = this.settingsManager.getFuzzySearchMode();
        Extras extras = copiedQuery.getExtras();
        Intrinsics.checkNotNullExpressionValue(fuzzyLevel, "fuzzyLevel");
        // The fuzzy level is always written from the current setting.
        extras.values.put("com.obsatro.navui.sigtaskkit.internals.FUZZY_SEARCH_LEVEL_KEY", fuzzyLevel.value);
        // An online search mode already in the extras is kept; the setting fills it in only when
        // the key is absent.
        if (!copiedQuery.getExtras().keySet().contains("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY")) {
            SettingsConstants.RoutingMode onlineSearchMode = this.settingsManager.getOnlineSearchMode();
            Extras extras2 = copiedQuery.getExtras();
            Intrinsics.checkNotNullExpressionValue(onlineSearchMode, "onlineSearchMode");
            extras2.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY", onlineSearchMode.value);
        }
        // The three live service flags are added only when online search is allowed for this
        // query; otherwise their keys are not set here.
        if (this.settingsManager.isOnlineSearchAllowed(copiedQuery)) {
            Extras extras3 = copiedQuery.getExtras();
            Boolean parkingEnabled = this.settingsManager.isLivePoiServiceEnabled(PlaceCategory.GENERAL_PARKING);
            extras3.values.put("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_PARKING_KEY", parkingEnabled);
            Extras extras4 = copiedQuery.getExtras();
            Boolean fuelEnabled = this.settingsManager.isLivePoiServiceEnabled(PlaceCategory.PETROL_STATION);
            extras4.values.put("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_FUEL_KEY", fuelEnabled);
            Extras extras5 = copiedQuery.getExtras();
            Boolean evEnabled = this.settingsManager.isLivePoiServiceEnabled(PlaceCategory.EVS_CHARGING_STATION);
            extras5.values.put("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_EV_KEY", evEnabled);
        }
        // A query with settings and no alternatives gets a composite session; null settings or any
        // alternative leads to the single location session.
        if (copiedQuery.getSettings() != null && copiedQuery.getAlternatives().isEmpty()) {
            return new CompositeSearchSession(copiedQuery, searchLocation, this, this.searchInternals, this.locationInfoManager, this.sessionControl, this.settingsManager, listener, reporter);
        }
        return new LocationSearchSession(copiedQuery, searchLocation, this.searchInternals, this.sessionControl, this.locationInfoManager, this.settingsManager, listener, reporter);
    }
}
