/*
 * Builds "action" URIs that launch the search screen and resolves them to action hosts through the
 * application context. buildSearch and buildPoiSearch both delegate to buildSearchUri. That method
 * appends a query parameter for each non-null or non-empty option and adds the hierarchical mode
 * when its setting is on. It also sets a "forwardsTo" URI that returns to the home screen with its
 * history cleared. buildActionUri supplies the scheme and authority for both URIs.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.LaunchScreenAction;
import com.obsatro.navui.appkit.action.LaunchSearchScreenAction;

import app.screen.NavUtils;
import app.context.AppContext;
import app.action2.ActionHost;
import app.action2.ActionKeys;
import app.core.GeoPoint;
import app.core.Place2.PlaceCategory;
import app.menu.SaveMode;

import java.util.Locale;

public final class SearchScreenUriBuilder implements ActionKeys {

    /**
     * A plain search with no POI category, search centre or start-up query.
     */
    public ActionHost buildSearch(final AppContext appContext, final SearchScreen.SearchArea searchArea, final SearchScreen.ResultsViewMode resultsViewMode, final SearchScreen.PoiCategoryListMode poiCategoryListMode) {
        return this.buildSearchUri(appContext, searchArea, resultsViewMode, poiCategoryListMode, null, null, null);
    }

    public final ActionHost buildSearchUri(final AppContext appContext, final SearchScreen.SearchArea searchArea, final SearchScreen.ResultsViewMode resultsViewMode, final SearchScreen.PoiCategoryListMode poiCategoryListMode, final PlaceCategory poiCategory, final GeoPoint searchCenter, final String query) {
        if (appContext != null) {

            // Read with a default of false, so a missing setting leaves hierarchical mode off.
            final boolean usePoiSearch = appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                    .getBoolean("com.obsatro.navui.setting.feature.hierarchical.search",
                    false);

            final Uri.Builder uriBuilder = this.buildActionUri(LaunchSearchScreenAction.class);

            if (NavUtils.hasText(null)) {
                uriBuilder.encodedQuery(null);
            }
            if (poiCategory != null) {
                uriBuilder.appendQueryParameter("navui-search-screen-search-poi-category", poiCategory.name());
            }

            // The search area name is appended further down, and only when it is non-empty.
            final String searchAreaString = searchArea != null ? searchArea.name() : null;

            if (resultsViewMode != null) {
                uriBuilder.appendQueryParameter("navui-search-screen-screen-mode", resultsViewMode.name());
            }

            if (poiCategoryListMode != null) {
                uriBuilder.appendQueryParameter(
                        "navui-search-screen-poi-category-list-mode", poiCategoryListMode.name());
            }

            if (usePoiSearch) {
                uriBuilder.appendQueryParameter(
                        "navui-search-screen-hierarchical-mode", SearchScreen.SearchInputType.POI.toString());
            }

            if (!TextUtils.isEmpty(searchAreaString)) {
                uriBuilder.appendQueryParameter("navui-search-screen-search-location", searchAreaString);
            }

            if (searchCenter != null) {
                // The centre is passed as the integer values of getLatitudeE6 and getLongitudeE6
                // written as decimal strings.
                uriBuilder.appendQueryParameter("navui-search-screen-search-center-latitude", Integer.toString(searchCenter.getLatitudeE6()));
                uriBuilder.appendQueryParameter("navui-search-screen-search-center-longitude", Integer.toString(searchCenter.getLongitudeE6()));
            }

            if (!TextUtils.isEmpty(query)) {
                uriBuilder.appendQueryParameter("navui-search-screen-startup-search-text", query);
            }

            // Going back from the search screen returns to a cleared home screen.
            final Uri.Builder homeActionUriBuilder = this.buildActionUri(LaunchScreenAction.class);
            if (NavUtils.hasText(null)) {
                homeActionUriBuilder.encodedQuery(null);
            }
            homeActionUriBuilder.appendPath(HomeScreen.class.getSimpleName());
            // The history value is the lower-case name of SaveMode.CLEAR, lowered with the English
            // locale so it does not depend on the device locale.
            homeActionUriBuilder.appendQueryParameter("history", SaveMode.CLEAR.name().toLowerCase(Locale.ENGLISH));

            // The home URI is embedded as a string value, and the search screen path is appended
            // after all query parameters are set.
            uriBuilder.appendQueryParameter("forwardsTo", homeActionUriBuilder.build().toString());
            uriBuilder.appendPath(SearchScreen.class.getSimpleName());
            // Only a non-null context reaches this point; a null one throws the
            // IllegalStateException below.
            return appContext.resolveItem(uriBuilder.build());
        }
        throw new IllegalStateException("AppContext is null");
    }

    public ActionHost buildPoiSearch(final AppContext appContext, final SearchScreen.SearchArea searchArea, final SearchScreen.ResultsViewMode resultsViewMode, final PlaceCategory poiCategory, final GeoPoint searchCenter) {
        // A POI search passes no category list mode and no query text.
        return this.buildSearchUri(appContext, searchArea, resultsViewMode, null, poiCategory, searchCenter, null);
    }

    public Uri.Builder buildActionUri(final Class<? extends ActionHost> actionClass) {
        final Uri.Builder builder = new Uri.Builder();
        builder.authority(actionClass.getSimpleName().replace("Action", ""));
        builder.scheme("action");
        return builder;
    }

}
