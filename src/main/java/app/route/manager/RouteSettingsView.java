/*
 * Routing component contract for route-related settings. It covers listeners for criteria, locale,
 * profile and route changes, and builders for default, LDEVR and multiple route criteria. It also
 * holds the stale-route state (UTC time, timeout and within-radius flag), itinerary storage by
 * name, and a set of feature switches, modes and track ids.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.map.selection.MapSelectionItem;
import app.core.Place2.PlaceCategory;
import app.core.result.RouteRequest;
import app.core.value.RouteRequest.RouteOptions;
import app.nav.client.tasks.settings.SettingKey.LocaleSetting;
import app.settings.SettingsConstants;
import app.util.BoundingBox;
import app.util.CountryCodes;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public interface RouteSettingsView extends RoutingComponent {

    /**
     * Callback carrying the new state of an on/off setting.
     */
    public interface FlagListener {
        void onFlagChanged(boolean enabled);
    }

    /**
     * Marker type with no methods, returned by getItineraryEntry.
     */
    public interface ItineraryEntry {
    }

    public interface LocaleListener {
        void onLocaleChanged(LocaleSetting localeInfo);
    }

    public interface ProfileListener {
        void onProfileChanged();
    }

    public interface RouteChangeListener {
        void onRouteChanged();
    }

    public interface RouteOptionsListener {
        void onRouteOptionsChanged(RouteOptions routeOptions);
    }

    /**
     * Criteria, locale and route listeners each have a matching remove method here; profile
     * listeners have none in this interface.
     */
    void addCriteriaListener(RouteOptionsListener routeOptionsListener);

    void addLocaleListener(LocaleListener localeListener);

    void addProfileListener(ProfileListener profileListener);

    void addRouteListener(RouteChangeListener routeChangeListener);

    RouteOptions buildDefaultCriteria();

    RouteOptions buildLdevrCriteria();

    List<RouteOptions> buildMultipleCriteria();

    /**
     * Works on the same stale-route state as getStaleRouteUtc, getStaleRouteTimeout,
     * isStaleRouteWithinRadius and their setters.
     */
    void clearStaleRoute();

    int getActiveTrackId();

    EnumSet<VehicleProfileTask.VehicleProfile.VehicleType> getActiveProfiles();

    int getAlternativesCount();

    int getConnectionType();

    SettingsConstants.PromptPolicy getFasterRouteSetting();

    LocationSearchManagerInterface.FuzzySearchLevel getFuzzySearchMode();

    LocaleSetting getLocale();

    ItineraryEntry getItineraryEntry(String name);

    int getInactiveTrackId();

    SettingsConstants.RoutingMode getOnlineSearchMode();

    long getStaleRouteUtc();

    int getStaleRouteTimeout();

    boolean hasMultipleRouteTypes();

    boolean isDestinationPredictionLogging();

    boolean isFilterPetrolStations();

    /**
     * Takes route options, so the answer on finding alternatives can differ from one criteria set
     * to another.
     */
    boolean isFindAlternatives(RouteOptions routeOptions);

    boolean isLdevrEnabled();

    boolean isLearnedRoutesEnabled();

    boolean isLivePoiServiceEnabled(PlaceCategory placeCategory);

    /**
     * Takes the RouteRequest from app.core.result, not the app.core.value RouteRequest whose
     * RouteOptions the rest of this interface uses.
     */
    boolean isOnlineSearchAllowed(RouteRequest routeRequest);

    boolean isProfileUsable();

    boolean isRemoveDemoDialog();

    boolean isRouteComparisonEnabled();

    boolean isStaleRouteWithinRadius();

    void onVehicleProfileChanged(MapSelectionItem mapSelectionItem);

    void removeCriteriaListener(RouteOptionsListener routeOptionsListener);

    void removeItinerary(String name);

    void removeLocaleListener(LocaleListener localeListener);

    void removeRemoveDemoDialog(boolean remove);

    void removeRouteListener(RouteChangeListener routeChangeListener);

    void renameItinerary(String oldName, String newName);

    void setStaleRouteUtc(long utc);

    void setStaleRouteWithinRadius(boolean withinRadius);

    /**
     * Itinerary names key storeItinerary, storeItineraryBoundingBox, getItineraryEntry,
     * removeItinerary and renameItinerary alike.
     */
    void storeItinerary(String name, RouteOptions routeOptions);

    void storeItineraryBoundingBox(String name, BoundingBox boundingBox, Set<CountryCodes.CountryCode> set);

    void flushSettings();
}
