/*
 * Shared action that builds a POI search for general parking around a map element. Its inputs are
 * the app context, the tapped map element and that element's location. It then calls isEnabled on
 * the built search and discards the returned value.
 */
package app.screens;

import com.obsatro.navui.appkit.SearchScreen;

import app.context.AppContext;
import app.action2.ActionKeys;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.data.TriConsumer;
import app.action.SearchScreenUriBuilder;
import app.map.defaultmap.MapElement;

import java.util.Map;

public final class NearbySearchAction implements TriConsumer {
    public static final NearbySearchAction INSTANCE = new NearbySearchAction();

    @Override
    public final void accept(Object receiver, Object element, Object location) {
        AppContext appContext = (AppContext) receiver;
        MapElement mapElement = (MapElement) element;
        Location2 position = (Location2) location;
        Map<MapElement.MapElementType, Integer> directiveBitmasks = MapContextPopup.directiveBitmasks;
        // The object returned here is cast to SearchScreenUriBuilder at the call below, so it must
        // be one or the cast throws.
        ActionKeys builder = appContext.getMapStyle();
        // A DESTINATION element searches near the destination; any other element type searches
        // near a point on the map.
        SearchScreen.SearchArea searchMode = mapElement.type == MapElement.MapElementType.DESTINATION ? SearchScreen.SearchArea.NEAR_DESTINATION
                : SearchScreen.SearchArea.NEAR_POINT_ON_MAP;
        SearchScreen.ResultsViewMode resultsMode = SearchScreen.ResultsViewMode.ITEMS_ON_MAP;
        Place2.PlaceCategory category = Place2.PlaceCategory.GENERAL_PARKING;
        GeoPoint coordinate = position.getCoordinate();
        ((SearchScreenUriBuilder) builder).buildPoiSearch(appContext, searchMode, resultsMode, category, coordinate).isEnabled();
    }
}
