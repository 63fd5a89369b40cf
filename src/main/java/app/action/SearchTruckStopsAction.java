/*
 * Opens the search screen listing points of interest of the category named by the URI's poi_type
 * parameter. Parameters are parsed at construction. execute checks them and configures a
 * SearchScreenIntentBuilder with map results, a search area that depends on whether a route is
 * active, and optional hierarchical POI filtering, then launches the intent.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.SearchScreen;

import app.action2.ActionHost;
import app.core.Place2.PlaceCategory;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.navigation.guidance.SearchScreenIntentBuilder;

import java.util.HashMap;

public class SearchTruckStopsAction extends ActionHandlerBase implements ActionHost {

    public final HashMap<Object, Object> parameters4;
    public PlaceCategory poiType;

    public SearchTruckStopsAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        parameters4 = NavTextUtils.parseUriParams(uri);
    }

    @Override
    public boolean execute() {
        SearchScreenIntentBuilder builder = new SearchScreenIntentBuilder();

        // Both an empty parameter map and a missing poi_type are IllegalStateExceptions raised
        // when the action runs.
        if (parameters4 == null || parameters4.isEmpty()) {
            throw new IllegalStateException("No parameters passed to search truck stops action");
        }

        Object firstValue = parameters4.get("poi_type");

        if (firstValue == null) {
            throw new IllegalStateException("No value for the SearchTruckStopsAction.POI_TYPE key");
        }

        // poi_type must be the exact name of a PlaceCategory constant; otherwise valueOf throws
        // IllegalArgumentException.
        poiType = PlaceCategory.valueOf((String) firstValue);

        builder.withSearchAnimations(appContext);
        builder.searchPoiCategory(poiType);

        builder.screenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);

        builder.forwardToHome();

        // The area follows the global route-active flag: along the route while one is active, the
        // whole map otherwise.
        if (appContext.getSystemPort().getGlobalSettings().getBoolean("com.obsatro.navui.pubsub.route_active",
                false)) {
            builder.searchLocation(SearchScreen.SearchArea.ALONG_ROUTE);
        } else {
            builder.searchLocation(SearchScreen.SearchArea.WHOLE_MAP);
        }

        final boolean isHierarchicalSearchEnabled = appContext.getSystemPort().getDefaultSettings()
                .getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);

        // When hierarchical search is on in default settings, the screen opens in POI input mode
        // with the filter extra set.
        if (isHierarchicalSearchEnabled) {
            builder.hierarchicalMode(SearchScreen.SearchInputType.POI);
            builder.intent.putExtra("navui-search-screen-poi-filter-mode", true);
        }

        launchIntent(builder.intent);
        return true;
    }
}
