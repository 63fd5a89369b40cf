/*
 * Singleton three-argument action that opens a POI search around a location. It builds a search
 * action from the context's map style, using the near-point-on-map area, list results and the
 * location's coordinate, and executes it at once.
 */
package app.screens;

import app.context.AppContext;
import app.action2.ActionKeys;
import app.data.TriConsumer;
import app.core.GeoPoint;
import app.core.Location2;
import app.action.SearchScreenUriBuilder;
import app.map.defaultmap.MapElement;

import com.obsatro.navui.appkit.SearchScreen;

import java.util.Map;

public final class NearPointSearchAction implements TriConsumer {
    public static final NearPointSearchAction INSTANCE = new NearPointSearchAction();

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        AppContext appContext = (AppContext) obj;
        MapElement mapElement = (MapElement) obj2;
        Location2 location = (Location2) obj3;
        Map<MapElement.MapElementType, Integer> map = MapContextPopup.directiveBitmasks;
        // getMapStyle must return a SearchScreenUriBuilder, or the cast below throws
        // ClassCastException; the fourth builder argument is passed as null.
        ActionKeys actionKeys = appContext.getMapStyle();
        SearchScreen.SearchArea searchArea = SearchScreen.SearchArea.NEAR_POINT_ON_MAP;
        SearchScreen.ResultsViewMode resultsViewMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
        GeoPoint geoPoint = location.getCoordinate();
        ((SearchScreenUriBuilder) actionKeys).buildPoiSearch(appContext, searchArea, resultsViewMode, null, geoPoint).execute();
    }
}
