/*
 * Shows the rows of a list of search adapters as map markers and keeps the camera and POI category
 * ownership in step with them. Adapter changes arrive through onChanged, which debounces them onto
 * updateRunnable. The runnable clears cached results, builds a fresh marker layer from
 * getLocation, swaps it for the previous layer and re-registers this controller as owner of the
 * places it collected. getLocation walks results in round-robin order across adapters through
 * GroupCursor and caches each location copy and marker by flat index. Route state callbacks toggle
 * visibility, and destroy tears down listeners, the pending update and the layer.
 */
package app.navigation.guidance;

import android.util.Pair;
import android.util.SparseArray;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.RouteCallbacks;
import app.kit.NavAppContext;
import app.screen.SystemHandler;
import app.screen.NavUtils;
import app.search.adapter.SearchItem;
import app.util.BoundingBox;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.FuelStationWaypoint;
import app.mapview.MapController;
import app.mapview.PlaceSource;
import app.mapview.TrafficFlowSource;
import app.mapview.MapViewComponent.MapViewHolder;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.search.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Controller for search results that are shown on the map.
 */
public class SearchResultsController implements RouteCallbacks.StateCallback, SearchAdapter.Listener {

    /**
     * Walks the adapters round-robin and maps a flat result index to a group and a row in it.
     */
    public static class GroupCursor {

        /**
         * The same list object as the controller's adapters, so later changes to that list are
         * seen here.
         */
        public final List<SearchAdapter> groups;
        /**
         * Position of the last seek, as a flat index plus the group and row it maps to; seek moves
         * forward from here when it can.
         */
        public int index = 0;
        public int groupIndex = 0;
        public int rowIndex = 0;
        /**
         * Both are recomputed from the groups at the start of every seek.
         */
        public int totalSize = 0;
        public int minSize = 0;

        public GroupCursor(List<SearchAdapter> groups) {
            this.groups = groups;
        }

        /**
         * Rewinds the position only; totalSize and minSize are left, because the next seek
         * recomputes them.
         */
        public static void reset(GroupCursor cursor) {
            cursor.index = 0;
            cursor.groupIndex = 0;
            cursor.rowIndex = 0;
        }

        /**
         * Maps a flat index in round-robin order (row 0 of each group, then row 1 of each group
         * that still has one, and so on) to groupIndex and rowIndex, and returns the index, or
         * Integer.MAX_VALUE past the last row. Example with group sizes 3, 1, 2: indices 0 to 2
         * take the direct path; from index 2 at group 2, row 0, seeking 3 wraps to group 0, row 1,
         * and seeking 4 skips group 1, which has one row, and lands on group 2, row 1.
         */
        public final int seek(int toIndex) {
            totalSize = 0;
            minSize = Integer.MAX_VALUE;
            for (SearchAdapter group : groups) {
                int size = group.size();
                totalSize += size;
                if (size < minSize) {
                    minSize = size;
                }
            }
            // Indices below groups * smallest group size map directly to a group and row
            int groupsSize = groups.size();
            // While every group still has a row the order is a plain grid: with 3 groups of at
            // least 2 rows each, index 4 is 4 % 3 = group 1 and 4 / 3 = row 1.
            if (toIndex < groupsSize * minSize) {
                index = toIndex;
                groupIndex = toIndex % groupsSize;
                rowIndex = toIndex / groupsSize;
                return index;
            }
            // Index lies beyond all rows
            if (toIndex >= totalSize) {
                // Storing MAX_VALUE as the position also makes any later seek to a real index
                // restart through the branch below.
                index = Integer.MAX_VALUE;
                return index;
            }
            // The walk can only move forward, so a target behind the current position restarts
            // from zero, and the recursive call then takes the direct or the forward path.
            if (index > toIndex) {
                index = 0;
                groupIndex = 0;
                rowIndex = 0;
                // Start over from the beginning
                return seek(toIndex);
            }
            // Each step moves to the next group, wrapping to the next row after the last group,
            // and skips groups with no row at the current row index.
            while (index < toIndex) {
                do {
                    ++groupIndex;
                    if (groupIndex >= groups.size()) {
                        groupIndex = 0;
                        ++rowIndex;
                    }
                } while (groups.get(groupIndex).size() <= rowIndex);
                ++index;
            }
            // Moves a start position that sits on an exhausted group when the forward loop did not
            // run; with sizes 0 and 2, seeking 0 from the reset position ends at group 1, row 0.
            while (groups.get(groupIndex).size() <= rowIndex) {
                ++groupIndex;
                if (groupIndex >= groups.size()) {
                    groupIndex = 0;
                    ++rowIndex;
                }
            }
            return index;
        }
    }

    /**
     * Cleared while guidance is active; updates only move the camera while it is set.
     */
    public boolean visible;
    /**
     * Stays true until an update zooms in split-screen mode; until then updateMapView resets the
     * view instead of zooming.
     */
    public boolean firstShow;

    public NavAppContext appContext;
    public MapViewHolder mapViewHolder;
    public MarkerLayer markerLayer;
    public final List<SearchAdapter> adapters;
    public final GroupCursor groupCursor;
    /**
     * Both caches are keyed by flat result index and filled in ascending order from 0, so size()
     * is the next index to build; a slot may hold null.
     */
    public final SparseArray<Location2> locationsByIndex = new SparseArray<>();
    public final SparseArray<MarkerItem> markersByIndex = new SparseArray<>();
    /**
     * Places collected from fuel-station results; each update registers this controller as their
     * owner.
     */
    public final Set<Place2> selectedPlaces = new HashSet<>();
    /**
     * Names already used as a label at a coordinate; cleared at the start of each non-empty
     * update.
     */
    public final Map<GeoPoint, Set<String>> namesByPoint = new HashMap<>();
    /**
     * Count of results, at most 6, whose map-matched positions went into boundingBox; it picks how
     * zoomToResults frames the map.
     */
    public int addedCount;
    public BoundingBox boundingBox;
    public final boolean splitEnabled;
    /**
     * When set in split-screen mode, the next update resets the view instead of zooming and then
     * clears this flag.
     */
    public boolean needsSplitReset;
    public boolean includeStandardPois;
    public final PoiCategoryVisibility poiCategoryVisibility;

    public SearchResultsController(NavAppContext appContext, boolean splitEnabled) {
        this.adapters = new ArrayList<>();
        this.groupCursor = new GroupCursor(adapters);
        this.visible = true;
        this.firstShow = true;
        this.splitEnabled = splitEnabled;
        this.appContext = appContext;
        // The controller adds itself as category owner here during updates and removes itself in
        // destroy.
        this.poiCategoryVisibility = appContext.getPaymentProviders();
    }

    @Override
    public void onStateChanged(boolean inGuidance, boolean isCalculating) {
        // The isCalculating flag plays no part in visibility.
        setVisible(!inGuidance);
    }

    @Override
    public void onChanged() {
        ((SystemHandler) appContext.getSystemPort().getPreferences()).removeCallbacks(this.updateRunnable);
        ((SystemHandler) appContext.getSystemPort().getPreferences()).postDelayed(this.updateRunnable, 500L);
    }

    public final void resetMapView() {
        mapViewHolder.getMapController().resetView();
        // Besides the reset, the overlay with the value 150000 is made visible.
        mapViewHolder.getMapController().setOverlayVisible(150000, true);
    }

    public void destroy() {
        // Drops ownership, then clears mapViewHolder so the null check in updateRunnable turns any
        // later run into a no-op, cancels a pending run, unsubscribes from every adapter, retires
        // the layer and releases cached locations.
        poiCategoryVisibility.removeOwner(this);
        mapViewHolder = null;
        ((SystemHandler) appContext.getSystemPort().getPreferences()).removeCallbacks(this.updateRunnable);
        for (SearchAdapter adapter : this.adapters) {
            adapter.removeListener(this);
        }
        this.adapters.clear();
        if (this.markerLayer != null) {
            this.markerLayer.update(); // update() finishes the layer and takes it off the map
            this.markerLayer = null;
        }
        clearResults();
    }

    /**
     * One result gets a camera move at fixed zoom to its point, several get the map bound to the
     * box of up to six positions, and none falls back to setting the current marker layer through
     * setTrafficLayer.
     */
    public final void zoomToResults() {
        int POI_CATEGORY_ZOOM_LEVEL = 150000;
        MapController mapController = mapViewHolder.getMapController();
        // Display map to the spanning area of the search results markers.
        if (addedCount == 1) {
            // The box holds a single result here; its centre is that result's position.
            BoundingBox box = this.boundingBox;
            GeoPoint center = new app.core.GeoPoint2((box.minLatitude + box.maxLatitude) / 2, (box.minLongitude + box.maxLongitude) / 2);
            mapController.moveCameraTo(center, POI_CATEGORY_ZOOM_LEVEL, null);
        } else if (addedCount > 0) {
            mapController.bindView(this.boundingBox, null);
        } else {
            mapViewHolder.getMapController().setTrafficLayer(this.markerLayer, null);
        }
    }

    /**
     * Sum of all adapter sizes; zero when there are no adapters.
     */
    public int getResultCount() {
        int size = 0;
        for (SearchAdapter group : this.adapters) {
            size += group.size();
        }
        return size;
    }

    /**
     * Builds the cache up to the requested index: each index from the current cache size to index,
     * or to the result count, is resolved through groupCursor, given a marker and stored. A cache
     * hit returns the stored copy, while a freshly built index returns the adapter's own location.
     * A cached null slot also yields null, because the loop then starts past it.
     */
    public Location2 getLocation(int index) {
        Location2 copy = locationsByIndex.get(index);
        if (copy != null) {
            return copy;
        }
        int size = this.getResultCount();
        for (int i = locationsByIndex.size(); i <= index && i < size; ++i) {
            // A seek result of MAX_VALUE means the index has no row, which ends the build.
            Pair<SearchAdapter, Integer> result = groupCursor.seek(i) == Integer.MAX_VALUE ? null : new Pair<SearchAdapter, Integer>(this.adapters.get(this.groupCursor.groupIndex), this.groupCursor.rowIndex);
            if (result == null) {
                break;
            }
            SearchAdapter.ResultItem resultItem = result.first.getItem(result.second);
            SearchItem attributeSet = resultItem == null ? null : resultItem.getItem();
            BaseModel model = resultItem == null ? null : (BaseModel) resultItem.getModel();
            // Location and an optional ready-made marker are read by string key from the search
            // item; each is null when the item, its row or the key is missing.
            Location2 location2 = attributeSet == null ? null : (Location2) attributeSet.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");

            // The cache keeps a copy, which clearResults later releases.
            copy = location2 != null ? location2.copy() : null;
            MarkerItem mapMarker = attributeSet == null ? null : (MarkerItem) attributeSet.getObject("com.obsatro.navui.appkit.search.MAP_PIN_ICON_URI_KEY");
            // A marker is built only when the item supplied none and a location exists; its kind
            // follows the first matching case: fuel station, recent-folder entry, home, work or
            // favourite, anything else.
            if (mapMarker == null && location2 != null) {
                TrafficFlowSource trafficFlowSource = mapViewHolder.getTrafficFlow();
                if (location2 instanceof FuelStationWaypoint) {
                    FuelStationWaypoint filteredItem;
                    FuelStationWaypoint fuelStation = (FuelStationWaypoint) location2;
                    selectedPlaces.add(fuelStation.getTimes());
                    // The vehicle profile task lives only for this one filter call and is released
                    // right after it.
                    VehicleProfileTask profileTask = appContext.getTaskKit().newTask(VehicleProfileTask.class);
                    filteredItem = VehicleProfileHelper.applyConnectorFilter(profileTask, fuelStation);
                    profileTask.release();
                    mapMarker = ((MapLayerController) mapViewHolder.getTrafficFlow()).createPoiMarker(filteredItem);
                    String name = location2.getName();
                    if (name != null && !name.isEmpty()) {
                        GeoPoint p = location2.getCoordinate();
                        // Only the first result with a given name at a coordinate gets it as a
                        // label; a later one with the same name at the same point stays unlabeled,
                        // while a different name there still gets its own.
                        if (namesByPoint.containsKey(p)) {
                            Set<String> namesCollected;
                            namesCollected = namesByPoint.get(p);
                            if (!namesCollected.contains(name)) {
                                namesCollected.add(name);
                                ((CustomMapMarker) mapMarker).label = name;
                            }

                        } else {
                            Set<String> namesCollected = new HashSet<String>();
                            namesCollected.add(name);
                            namesByPoint.put(p, namesCollected);
                            ((CustomMapMarker) mapMarker).label = name;
                        }
                    }
                    if (model != null) {
                        int connectorType = fuelStation.getTimes().getCategory().ordinal();
                        // Only categories whose ordinal is one of these four values get the model
                        // attached to the marker.
                        if (connectorType == 20 || connectorType == 74 || connectorType == 28 || connectorType == 29) {
                            ((CustomMapMarker) mapMarker).setModel(model);
                        }
                    }
                } else if ("/Recent/".equals(location2.getFolder())) {
                    mapMarker = ((MapLayerController) trafficFlowSource).createCustomMarker(MarkerItem.MarkerIcon.RECENT_DESTINATION, true);
                    Pair pair = NavUtils.getDisplayNameAndAddress(location2, "", "", "");

                    if (pair != null) {
                        // The first element of the pair becomes the label; with no pair no label
                        // is set here.
                        String labelText = (String) pair.first;
                        ((CustomMapMarker) mapMarker).label = labelText;
                    }
                } else if (location2.getType() == Location2.LocationType.HOME
                        || location2.getType() == Location2.LocationType.WORK
                        || location2.getType() == Location2.LocationType.FAVORITE) {
                    MarkerItem.MarkerIcon markerIcon;
                    switch (location2.getType()) {
                        case HOME:
                            markerIcon = MarkerItem.MarkerIcon.HOME;
                            break;
                        case WORK:
                            markerIcon = MarkerItem.MarkerIcon.WORK;
                            break;
                        case FAVORITE:
                            markerIcon = MarkerItem.MarkerIcon.FAVORITE;
                            break;
                        default:
                            // Not reachable here, since the enclosing condition admits only the
                            // three types above.
                            markerIcon = MarkerItem.MarkerIcon.MAP_MATCHED_POINT;
                            break;
                    }
                    mapMarker = ((MapLayerController) trafficFlowSource).createCustomMarker(markerIcon, true);
                    String name = location2.getName();
                    ((CustomMapMarker) mapMarker).label = name;
                } else {
                    mapMarker = ((MapLayerController) trafficFlowSource).createCustomMarker(MarkerItem.MarkerIcon.MAP_MATCHED_POINT, false);
                }
                ((CustomMapMarker) mapMarker).bind(location2);
            }
            // Stored even when null, so the cache stays contiguous and size() keeps pointing at
            // the next index.
            locationsByIndex.put(i, copy);
            markersByIndex.put(i, mapMarker);
            if (i == index) {
                return location2;
            }
        }
        return null;
    }

    /**
     * Read from settings on every call, defaulting to false, so a change takes effect at the next
     * update.
     */
    public final boolean isSplitScreenSearchEnabled() {
        return appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false);
    }

    /**
     * Releases each cached location copy, empties both caches and the collected places, and
     * rewinds the cursor so the next getLocation rebuilds from index 0.
     */
    public final void clearResults() {
        for (int i = 0; i < this.locationsByIndex.size(); ++i) {
            Location2 location = this.locationsByIndex.valueAt(i);
            if (location != null) {
                // do not release the map marker.
                location.release();
            }
        }
        this.locationsByIndex.clear();
        this.markersByIndex.clear();
        this.selectedPlaces.clear();
        GroupCursor.reset(this.groupCursor);
    }

    public void setVisible(boolean visible) {
        // Only a change from hidden to shown refreshes the map; hiding leaves the layer as it is.
        if (visible != this.visible) {
            this.visible = visible;
            if (visible) {
                this.updateMapView();
            }
        }
    }

    public void updateMapView() {
        // Does nothing until an update has created a layer. In split-screen mode the first show
        // resets the view and later shows zoom to the results; otherwise the layer is applied
        // through setTrafficLayer.
        if (this.markerLayer != null) {
            if (this.isSplitScreenSearchEnabled()) {
                if (this.firstShow) {
                    this.resetMapView();
                } else {
                    this.zoomToResults();
                }
            } else {
                mapViewHolder.getMapController().setTrafficLayer(this.markerLayer, null);
            }
        }
    }

    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Once destroy has cleared mapViewHolder, a run does nothing.
            if (SearchResultsController.this.mapViewHolder != null) {
                SearchResultsController.this.clearResults();
                MarkerLayer previousLayer = SearchResultsController.this.markerLayer;
                // A new layer each update; the previous one stays on the map until the new layer
                // is shown.
                SearchResultsController.this.markerLayer = ((MapLayerController) SearchResultsController.this.mapViewHolder.getTrafficFlow()).createLayerForType(SearchResultsController.this.includeStandardPois, PlaceSource.POI);
                // Kept hidden while it is filled; shown once all markers are in.
                SearchResultsController.this.markerLayer.hide();
                if (SearchResultsController.this.splitEnabled) {
                    // This level value is applied only when the controller was built with
                    // splitEnabled.
                    SearchResultsController.this.markerLayer.setLevel(1000000);
                }
                boolean split = SearchResultsController.this.isSplitScreenSearchEnabled();
                boolean empty = true;
                Iterator markerPinSize = SearchResultsController.this.adapters.iterator();

                // Stops at the first adapter with rows; no adapters at all counts as empty.
                while (markerPinSize.hasNext()) {
                    SearchAdapter count = (SearchAdapter) markerPinSize.next();
                    if (count.size() != 0) {
                        empty = false;
                        break;
                    }
                }
                boolean set;
                if (!empty) {
                    SearchResultsController.this.namesByPoint.clear();
                    // At most the first 50 results in round-robin order become markers.
                    int resultCount = Math.min(SearchResultsController.this.getResultCount(), 50);
                    Location2 count = null;
                    SearchResultsController.this.addedCount = 0;
                    SearchResultsController.this.boundingBox = new BoundingBox();
                    int marker = 0;

                    // i stays fixed at the last index, so only the final marker is added with the
                    // overlapped-bubble flag set.
                    for (int i = resultCount - 1; marker < resultCount; ++marker) {
                        count = SearchResultsController.this.getLocation(marker);
                        if (count != null) {
                            // The second getLocation call hits the cache; its non-null result
                            // guards the marker lookup.
                            MarkerItem pin = SearchResultsController.this.getLocation(marker) == null ? null : SearchResultsController.this.markersByIndex.get(marker);
                            boolean isOverlappedBubble = marker == i;
                            // Markers with icons other than NON_MAP_MATCHED_POINT and POI go at
                            // the map-matched position, except home, work, favourite and
                            // recent-folder locations, which use the raw coordinate like every
                            // other case.
                            if (pin.getIcon() != MarkerItem.MarkerIcon.NON_MAP_MATCHED_POINT && pin.getIcon() != MarkerItem.MarkerIcon.POI) {
                                if (count.getType() != Location2.LocationType.FAVORITE && count.getType() != Location2.LocationType.HOME && count.getType() != Location2.LocationType.WORK && !"/Recent/".equals(count.getFolder())) {
                                    SearchResultsController.this.markerLayer.addMarker(count.getMapMatchedPosition(), pin, isOverlappedBubble);
                                } else {
                                    SearchResultsController.this.markerLayer.addMarker(count.getCoordinate(), pin, isOverlappedBubble);
                                }
                            } else {
                                SearchResultsController.this.markerLayer.addMarker(count.getCoordinate(), pin, isOverlappedBubble);
                            }

                            // Only the first six added results shape the bounding box, always by
                            // their map-matched position.
                            if (SearchResultsController.this.addedCount < 6) {
                                SearchResultsController.this.boundingBox.extend(count.getMapMatchedPosition());
                                ++SearchResultsController.this.addedCount;
                            }
                        }
                    }

                    if (SearchResultsController.this.visible) {
                        if (!split) {
                            SearchResultsController.this.mapViewHolder.getMapController().setTrafficLayer(SearchResultsController.this.markerLayer, null);
                        } else if (!SearchResultsController.this.needsSplitReset) {
                            SearchResultsController.this.zoomToResults();
                            SearchResultsController.this.firstShow = false;
                        }
                    }

                    set = true;
                } else {
                    SearchResultsController.this.addedCount = 0;
                    set = false;
                }

                // Runs for empty and non-empty updates alike.
                if (split && SearchResultsController.this.needsSplitReset) {
                    SearchResultsController.this.resetMapView();
                    SearchResultsController.this.needsSplitReset = false;
                }

                SearchResultsController.this.markerLayer.show();

                // The previous layer is retired only after the new one is shown.
                if (previousLayer != null) {
                    previousLayer.update();
                }
                // Ownership is rebuilt from scratch: the controller is removed as owner
                // everywhere, then added back for each collected place, with a one-element
                // insertion-ordered owner set when a place has no owners yet; the three update
                // calls then refresh the category views. With no results ownership is only
                // dropped.
                if (set) {
                    PoiCategoryVisibility poiCategoryVisibilityStore = SearchResultsController.this.poiCategoryVisibility;
                    poiCategoryVisibilityStore.removeOwner(SearchResultsController.this);
                    Iterable<Place2> categories = SearchResultsController.this.selectedPlaces;
                    for (Place2 category : categories) {
                        Set<Object> owners = poiCategoryVisibilityStore.categoryOwners.get(category);
                        if (owners != null) {
                            owners.add(SearchResultsController.this);
                        } else {
                            Map categoryOwners = poiCategoryVisibilityStore.categoryOwners;
                            Object[] elements = new Object[]{SearchResultsController.this};
                            // The Kotlin helpers size the set for one element and copy this
                            // controller into it.
                            Set elementData = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
                            kotlin.collections.ArraysKt.toCollection(elements, elementData);
                            categoryOwners.put(category, elementData);
                        }
                    }
                    poiCategoryVisibilityStore.updateVisibleCategories();
                    poiCategoryVisibilityStore.updateMapCategories();
                    poiCategoryVisibilityStore.updateExtraCategories();
                } else {
                    SearchResultsController.this.poiCategoryVisibility.removeOwner(SearchResultsController.this);
                }
            }
        }
    };
}
