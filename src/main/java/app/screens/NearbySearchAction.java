package app.screens;

import com.obsatro.navui.appkit.SearchScreen;

import app.context.AppContext;
import app.context.action.ActionUriBuilder;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place;
import app.data.TriConsumer;
import app.action.SearchScreenUriBuilder;
import app.map.defaultmap.MapElement;

import java.util.Map;

/**
 * Stateless shared action that opens a parking search shown on the map around a map element.
 */
public final class NearbySearchAction implements TriConsumer {
    public static final NearbySearchAction INSTANCE = new NearbySearchAction();

    @Override
    public final void accept(Object receiver, Object element, Object location) {
        AppContext appContext = (AppContext) receiver;
        MapElement mapElement = (MapElement) element;
        Location2 position = (Location2) location;
        Map<MapElement.MapElementType, Integer> directiveBitmasks = MapContextPopup.directiveBitmasks;
        ActionUriBuilder builder = appContext.getActionUriBuilder();
        // A destination element searches near the destination, and any other element searches near
        // the tapped point on the map.
        SearchScreen.SearchMode searchMode = mapElement.type == MapElement.MapElementType.DESTINATION ? SearchScreen.SearchMode.NEAR_DESTINATION
                : SearchScreen.SearchMode.NEAR_POINT_ON_MAP;
        SearchScreen.ResultsMode resultsMode = SearchScreen.ResultsMode.ITEMS_ON_MAP;
        Place.PlaceCategory category = Place.PlaceCategory.GENERAL_PARKING;
        GeoPoint coordinate = position.getCoordinate();
        ((SearchScreenUriBuilder) builder).createSearchAction(appContext, searchMode, resultsMode, category, coordinate).isEnabled();
    }
}
