/*
 * Opens the search screen showing energy stations of one category on the map. Parameters are
 * parsed from the action URI at construction. execute reads the station type and optional action
 * source from them and configures a SearchScreenIntentBuilder. It sets the search area according
 * to whether a route is active, enables POI filtering when hierarchical search is on, then
 * launches the built intent.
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
import java.util.Map;

public class SearchEnergyStationAction extends ActionHandlerBase implements ActionHost {

    /**
     * The source name and station type persist in fields, so a later execute without those keys
     * keeps the values from an earlier run.
     */
    public String sourceName;
    public final HashMap<Object, Object> parameters3;
    public PlaceCategory stationType;

    public SearchEnergyStationAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        parameters3 = NavTextUtils.parseUriParams(uri);
    }

    @Override
    public boolean execute() {
        SearchScreenIntentBuilder builder = new SearchScreenIntentBuilder();

        // An empty parameter map is an error raised when the action runs, not when it is built.
        if (parameters3 == null || parameters3.isEmpty()) {
            throw new IllegalStateException("No parameters passed to search energy station action");
        }

        for (final Map.Entry<Object, Object> entry : parameters3.entrySet()) {
            if ("energy_station_type".equals(entry.getKey())) {
                // valueOf needs the exact constant name; an unknown name throws
                // IllegalArgumentException.
                stationType = PlaceCategory.valueOf((String) entry.getValue());
                continue;
            }
            if ("navui-appscreen-action-source".equals(entry.getKey())) {
                // String.valueOf turns a null value into the text "null" instead of skipping it.
                sourceName = String.valueOf(entry.getValue());
            }
        }

        builder.withSearchAnimations(appContext);
        builder.forwardToHome();
        builder.searchPoiCategory(stationType);

        builder.screenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);

        // The global route-active flag picks the area: along the route while a route is active,
        // the whole map otherwise, including when the flag is absent.
        if (appContext.getSystemPort().getGlobalSettings().getBoolean("com.obsatro.navui.pubsub.route_active",
                false)) {
            builder.searchLocation(SearchScreen.SearchArea.ALONG_ROUTE);
        } else {
            builder.searchLocation(SearchScreen.SearchArea.WHOLE_MAP);
        }

        if (sourceName != null) {
            builder.intent.putExtra("navui-appscreen-action-source", sourceName);
        }

        final boolean isHierarchicalSearchEnabled = appContext.getSystemPort().getDefaultSettings()
                .getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);

        // The hierarchical search setting is read from default settings and counts as off when
        // absent; when on, search input switches to POI mode with the filter extra set.
        if (isHierarchicalSearchEnabled) {
            builder.hierarchicalMode(SearchScreen.SearchInputType.POI);
            builder.intent.putExtra("navui-search-screen-poi-filter-mode", true);
        }

        launchIntent(builder.intent);
        return true;
    }

}
