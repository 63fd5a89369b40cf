/*
 * Launches a search for refuelling or charging stations. With a current route it searches along
 * the route as a via point; without one it searches the whole map as a destination. The category
 * switches to EV charging when the storage is active and the vehicle profile prefers an electric
 * engine. It also passes a remaining range from the route and profile, and forwards to home with
 * the current route handle.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Place2;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.navigation.guidance.CurrentRouteLookup;
import app.navigation.guidance.RouteValueResolver;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.screens.AppContext;
import app.vehicle.profile.VehicleProfile;

public class FindStationsAction extends ActionHandlerBase implements LowRangeStationSearchAction {
    public FindStationsAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        SearchScreenIntentBuilder builder = new SearchScreenIntentBuilder();
        builder.withSearchAnimations(this.appContext);
        // getCurrentRoute is called separately for the area, the verb and the range, so each reads
        // the route as it stands at that point.
        SearchScreen.SearchArea searchArea = CurrentRouteLookup.getCurrentRoute(this.appContext) != null ? SearchScreen.SearchArea.ALONG_ROUTE : SearchScreen.SearchArea.WHOLE_MAP;
        builder.searchLocation(searchArea);
        int remainingRange = 0;
        Place2.PlaceCategory category = Place2.PlaceCategory.PETROL_STATION;
        TaskContext storage = this.appContext.getStorage();
        // Without an active storage the profile is not read and the category stays PETROL_STATION.
        if(storage.isActive()) {
            VehicleProfileTask vehicleProfileTask = storage.getService(VehicleProfileTask.class);
            Object profile = vehicleProfileTask.getCurrentProfile();
            VehicleProfileTask.VehicleProfile.EngineKind engineKind = ((VehicleProfile)profile).preferredEngineType;
            vehicleProfileTask.release();
            // Only ELECTRIC_ENGINE selects charging stations; every other engine kind gives
            // PETROL_STATION.
            category = engineKind == VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE ? Place2.PlaceCategory.EVS_CHARGING_STATION : Place2.PlaceCategory.PETROL_STATION;
        }

        builder.searchPoiCategory(category);
        SearchScreen.SearchAction searchAction = CurrentRouteLookup.getCurrentRoute(appContext) != null ? SearchScreen.SearchAction.TRAVEL_VIA : SearchScreen.SearchAction.DRIVE_TO;
        builder.verb(searchAction);
        builder.screenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
        builder.intent.putExtra("navui-location-selection-screen-finish-on-no-route", true);
        TaskContext rangeStorage = this.appContext.getStorage();
        // When storage is inactive the range is never resolved and 0 is sent.
        if(rangeStorage.isActive()) {
            RouteTask currentRoute = CurrentRouteLookup.getCurrentRoute(appContext);
            VehicleProfileTask profileTask = rangeStorage.getService(VehicleProfileTask.class);
            remainingRange = RouteValueResolver.resolveRouteValue(currentRoute, profileTask.getCurrentProfile());
            profileTask.release();
        }

        builder.intent.putExtra("navui-search-screen-controller-reamining-range-search", remainingRange);
        builder.forwardToHome();
        builder.routeHandle(CurrentRouteLookup.getCurrentRouteValue(this.appContext));
        this.launchIntent(builder.intent);
        return true;
    }
}
