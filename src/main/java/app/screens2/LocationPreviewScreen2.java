/*
 * Extends the location preview so it can show a search item that holds several addresses, each
 * drawn as a pin on a map layer. The search item and the external-location flag are read from the
 * screen arguments in createView. With a search item, prepareTaskContext builds the pin layer,
 * focusMapOnLocation posts a runnable that either centres on a single pin or shows the whole
 * layer, and releaseTasks undoes all of it. With an external location, a single push pin is
 * dropped instead, and tapping that location starts route planning. Without either, every call
 * falls through to the base preview.
 */
package app.screens2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.action.PlanRouteAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLocationPreviewView.LocationPreviewAttribute;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView.ImageType;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

import app.action2.ActionHost;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.map.marker.CustomMapLayer;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.screens.AppContext;
import app.screens.LocationPreviewScreenImpl;
import app.nav.ui.BaseContextPopupController;
import app.map.defaultmap.MapElement;
import app.action.SearchScreenUriBuilder;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;

/**
 * This class extends LocationPreviewScreenImpl by adding Search Item handling.
 * It holds a reference to Search Item and displays its title and icon.
 * Supports multiple pins.
 */
public class LocationPreviewScreen2 extends LocationPreviewScreenImpl implements BaseContextPopupController.PopupLifecycleListener {

    /**
     * Storage taken from the app context; it is attached as a listener to the deserialized search
     * item in createView.
     */
    public final TaskContext taskKit;

    /**
     * Kit taken from the theme, used both to build the title icon file and to look up each
     * address's cached icon file for its pin.
     */
    public final MapStoreHost searchIconProvider;

    /**
     * Set only from the arguments in createView. Once it is non-null, this class's multi-pin
     * handling takes over in prepareTaskContext, focusMapOnLocation, onPopupReady, isActive,
     * releaseTasks and onDestroy.
     */
    public MapIconCache searchItem;

    /**
     * Built in prepareTaskContext, shown by showLocationRunnable, then updated and cleared in
     * releaseTasks.
     */
    public MarkerLayer pinLayer;

    /**
     * Model of the popup view, fetched in createView; onPopupReady writes the popup image into it.
     */
    public Model<LocationPreviewAttribute> previewModel;

    /**
     * Bound to the main looper, so the posted runnable touches the map on the UI thread;
     * releaseTasks removes any run still pending.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True only when the arguments carry the external location key set to true.
     */
    public boolean externalLocation = false;

    public LocationPreviewScreen2(AppContext appContext) {
        super(appContext);
        taskKit = appContext.getStorage();
        searchIconProvider = this.host.getTheme().getKit(MapStoreHost.class);

    }

    /**
     * Route planning starts only when the screen shows an external location and the tapped
     * location equals it; every other tap keeps the base behaviour.
     */
    @Override
    public void onLocationChanged(MapElement element, Location2 elementLocation) {
        Uri uri;
        ActionHost route;
        if (externalLocation && elementLocation != null && elementLocation.equals(location)) {
            // The push pin is removed first so it does not stay on the map over the route planning
            // action.
            mapContext.hide();

            // Builds a plan-route action URI from the host's map style, which is cast to the URI
            // builder, and tags it with the action source taken from the screen arguments.
            uri = ((SearchScreenUriBuilder) host.getMapStyle())
                    .buildActionUri(PlanRouteAction.class)
                    .build();
            uri = LocationPreviewScreenImpl.addActionSource(getArguments(), uri);
            route = host.resolveItem(uri);
            // The action gets a copy of the location rather than the instance shared with the map
            // element.
            route.setValue(PlanRouteAction.location2Key, elementLocation.copy());
            route.isEnabled();
        } else {
            super.onLocationChanged(element, elementLocation);
        }
    }

    /**
     * Finds the address whose location matches the popup location and shows that address's
     * provider icon in the popup. Locations are compared by their persistent string form, not by
     * equals. If several addresses match, the last one written wins.
     */
    @Override
    public void onPopupReady(MapElement element, Location2 popupLocation) {
        if (searchItem == null) {
            return;
        }
        if (popupLocation == null) {
            return;
        }
        // The Addresses entry is read as a list and iterated directly, so it has to be present.
        List<MapCacheStore> datas = (List<MapCacheStore>) searchItem.getObject("Addresses");
        for (MapCacheStore searchData : datas) {
            Location2 searchDataLocation =
                    (Location2) searchData.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");
            if (searchDataLocation != null && searchDataLocation.toPersistentString().equals(popupLocation.toPersistentString())) {
                int iconResId = searchData.getInt("Icon id");
                ImageType search = NavMapContextPopupView.ImageType.SEARCH_PROVIDER;
                search.withResourceId(iconResId);
                previewModel.putEnum(
                        LocationPreviewAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE,
                        search);
            }
        }
    }

    /**
     * Calls super first and fetches the popup model only after it has run; the search item is read
     * from the arguments before the model is filled.
     */
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.createView(layoutInflater, viewGroup, bundle);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            String key = "navui-mobilelocationpreviewscreen-mobile-search-item";
            if (arguments.containsKey(key)) {
                searchItem = (MapIconCache) arguments.getSerializable(key);
                // The deserialized item is attached to the task context before it is read.
                searchItem.addListener(taskKit);
            }
            key = "external_location_key";
            if (arguments.containsKey(key)) {
                // Falls back to false if the stored value is missing or is not a boolean.
                externalLocation = arguments.getBoolean(key, false);
            }
        }

        previewModel = popupView.getModel();
        if (searchItem != null) {
            String name = searchItem.getString("Name");
            previewModel.putString(LocationPreviewAttribute.TITLE_TEXT, name);

            // When no icon file can be produced, the popup shows only the title text, with no
            // title image and no banner.
            File itemFile = searchItem.createIconFile(searchIconProvider, MapIconCache.IconType.LIST_ICON);
            if (itemFile != null) {
                Bitmap itemBitmap = BitmapFactory.decodeFile(itemFile.getAbsolutePath());
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), itemBitmap);
                previewModel.putObject(LocationPreviewAttribute.TITLE_IMAGE, drawable);
                previewModel.putBoolean(LocationPreviewAttribute.BANNER, true);
            }
        }
        return view;
    }

    /**
     * With a search item loaded, the screen closes itself and reports true; otherwise the base
     * class decides.
     */
    @Override
    public boolean isActive() {
        if (searchItem != null) {
            close();
            return true;
        }

        return super.isActive();
    }

    /**
     * After the base setup, search mode registers this screen as a popup listener and turns each
     * address that has a location into a highlighted icon marker. It gathers all markers first,
     * then adds them to a single new layer, arms focusOnLocation and hides personal locations so
     * they do not mix with the pins.
     */
    @Override
    public void prepareTaskContext(TaskContext tc) {
        super.prepareTaskContext(tc);

        if (searchItem != null) {
            mapContextController.addListener(this);

            List<MapCacheStore> datas = (List<MapCacheStore>) searchItem.getObject("Addresses");

            List<Pair<Location2, MarkerItem>> pins =
                    new LinkedList<Pair<Location2, MarkerItem>>();
            for (MapCacheStore searchData : datas) {
                Location2 searchDataLocation =
                        (Location2) searchData.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");
                if (searchDataLocation != null) {
                    File file = searchData.getCacheFile(searchIconProvider);
                    try {
                        TrafficFlowSource controller = mapContext.mapSession.getTrafficFlow();
                        // The file URI string is percent-decoded before java.net.URI parses it; if
                        // parsing fails, only that address loses its pin and the loop carries on.
                        URI imageUri = new URI(Uri.decode(Uri.fromFile(file).toString()));

                        MarkerItem marker = ((MapLayerController) controller).createIconMarker(imageUri);
                        ((CustomMapMarker) marker).highlighted = true;
                        pins.add(new Pair<Location2, MarkerItem>(searchDataLocation, marker));
                    } catch (URISyntaxException uriException) {
                        // No pin is shown when the icon path is not a valid URI.
                    }
                }
            }
            TrafficFlowSource controller = mapContext.mapSession.getTrafficFlow();
            MarkerLayer layer = controller.createFlow(false);

            for (Pair<Location2, MarkerItem> entry : pins) {
                ((CustomMapLayer) layer).addMarker(entry.first.getCoordinate(), entry.second, false);
            }
            pinLayer = layer;
            // showLocationRunnable does nothing unless this flag is set.
            focusOnLocation = true;
            setPersonalLocationsEnabled(false);
        }
    }

    /**
     * Replaces the search item with a copy before the base class restores its state.
     */
    @Override
    public void restoreState2(Bundle bundle) {
        if (searchItem != null) {
            searchItem = searchItem.copy();
        }
        super.restoreState2(bundle);
    }

    /**
     * Reverses prepareTaskContext: it unregisters the popup listener, drops a pending focus run
     * and shows personal locations again, then releases the pin layer once and nulls it so a
     * second call skips it.
     */
    @Override
    public void releaseTasks() {
        if (searchItem != null) {
            mapContextController.removeListener(this);
            handler.removeCallbacks(showLocationRunnable);
            setPersonalLocationsEnabled(true);
        }
        if (pinLayer != null) {
            pinLayer.update();
            pinLayer = null;
        }
        super.releaseTasks();
    }

    public final void setPersonalLocationsEnabled(boolean visible) {
        mapContext.updateVisualState2(TrafficFlowSource.LayerSettings.MapLayer.PERSONAL_LOCATIONS, visible);
    }

    /**
     * Counts the addresses that have a location, stopping at the second one. With exactly one, the
     * camera moves to it and a push-pin action is attached; with none or with several, the whole
     * pin layer is set as the traffic layer instead. For example, addresses [no location, A, B]
     * stop counting at B and use the layer, while [no location, A] moves to A. The layer is shown
     * in every case.
     */
    public final Runnable showLocationRunnable = new Runnable() {

        @Override
        public void run() {
            if (focusOnLocation) {
                boolean multiplePins = false;
                boolean found = false;
                List<MapCacheStore> searchItems = (List<MapCacheStore>) searchItem.getObject("Addresses");
                for (MapCacheStore singleItem : searchItems) {
                    Location2 locationKey =
                            (Location2) singleItem.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");
                    if (locationKey != null) {
                        if (found) {
                            multiplePins = true;
                            break;
                        } else {
                            found = true;
                        }
                    }
                }
                MapCacheStore singleItem = null;
                if (found && !multiplePins) {
                    for (MapCacheStore search : searchItems) {
                        Location2 locationKey =
                                (Location2) search.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");
                        if (locationKey != null) {
                            singleItem = search;
                            break;
                        }
                    }
                }

                if (singleItem != null) {
                    Location2 singleLocation =
                            (Location2) singleItem.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY");
                    mapContext.mapSession.getMapController().moveCameraTo(singleLocation.getCoordinate(),
                            30000, new CustomPushPinAction(LocationPreviewScreen2.this,
                                    singleLocation));
                }
                else {
                    mapContext.mapSession.getMapController().setTrafficLayer(pinLayer, null);
                }
                pinLayer.show();
            }
        }
    };

    /**
     * In search mode, the focus is posted to the handler rather than run inline.
     */
    @Override
    public void focusMapOnLocation() {
            if (searchItem != null) {
                handler.post(showLocationRunnable);
            } else if (externalLocation) {
                boolean success;
                // The push pin is dropped, and the camera moved, only when the map view is ready
                // and the location has a coordinate; otherwise nothing happens.
                if (mapContext.getMapView().isReady() && location != null) {
                    GeoPoint coordinate = location.getCoordinate();
                    if (coordinate != null) {
                        mapContext.dropPushPin(coordinate, location);
                        success = true;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
                if (success) {
                    mapContext.mapSession.getMapController().moveCameraTo(location.getCoordinate(),
                            30000, new CustomPushPinAction(LocationPreviewScreen2.this,
                                    location));
                }
            } else {
                super.focusMapOnLocation();
            }
    }

    /**
     * The search item is activated before the base class tears the screen down.
     */
    @Override
    public void onDestroy() {
        if (searchItem != null) {
            searchItem.activate();
        }
        super.onDestroy();
    }

    /**
     * Closing the popup triggers nothing here; only onPopupReady from this listener is used.
     */
    @Override
    public void onPopupClosed() {

    }

}
