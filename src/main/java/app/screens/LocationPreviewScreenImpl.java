/*
 * Previews one map item on a map screen: a stored location, traffic incident, safety camera,
 * highway exit, vehicle restriction or low-emission zone, avoidable POI, charging stop or
 * SDK-supplied point. It frames the item with the camera, draws a marker and fills a context popup
 * whose menu leads to drive, plan, edit and delete actions. createView turns the argument bundle
 * into fields and settles mapElementType, which then picks the camera framing, popup flags and
 * menu content. focusMapOnLocation posts focusRunnable on the main-thread handler when canFocus
 * holds, and otherwise sets focusPending for the getStorage override to retry.
 */
package app.screens;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.DeleteLocationAction;
import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;
import com.obsatro.navui.appkit.action.StartNorteFenAction;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.appkit.action.StartSpecialLocationSelectionAction;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavLocationPreviewView;

import app.screen.NavUtils;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.FuelStationWaypoint;
import app.core.TaskContext;
import app.route.highwayexit.HighwayExitInfo;
import app.core.value.ChargingStopInfo;
import app.core.value.RouteTask;
import app.core.value.RouteRequest;
import d.a.a.k.safety.SafetyCamera;
import app.traffic.event.TrafficInfo;
import app.map.v2.CameraController;
import app.mapview.TrafficFlowSource;
import app.mapview.MapController;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.route.plan.RouteSummary;
import app.vehicle.profile.VehicleProfile;
import app.horizon.HorizonPoint;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.prilaria.PrilaRiaPresenter;
import app.action.RouteSelectionAction;
import app.action.SearchScreenUriBuilder;
import app.directive.inflate.DirectiveUtilsKt;
import app.map.defaultmap.MapElement;
import app.nav.ui.BaseContextPopupController;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.MapPopupType;
import app.nav.ui.RouteCallbacks;
import app.navigation.guidance.VehicleProfileHelper;
import app.context.AppContextIdentifier;
import app.context.RouteInfo;
import app.context.RouteDisplay;
import app.action2.ActionHost;
import app.action2.NorteFenActions;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BoundingBox;
import app.util.DebugFlags;
import app.util.Margins2;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Implements MapElementLocationListener itself so that focusListener can hand this screen to the
 * popup's map element; the element's location then arrives in onLocationChanged and starts a
 * drive.
 */
public class LocationPreviewScreenImpl extends MapScreenController implements LocationPreviewScreen, MapElement.MapElementLocationListener {
    /**
     * Handed to the superclass constructor for every instance; the static block sets firstValue 2
     * and secondValue 4.
     */
    public static final RouteCallbacks.RouteValues DEFAULT_POPUP_OPTIONS;
    /**
     * Replaces the interaction properties in createView when the caller passed a
     * "resultMessenger"; only firstValue is set, so secondValue keeps whatever IntPairState starts
     * with.
     */
    public static final RouteCallbacks.RouteValues SDK_POPUP_OPTIONS;
    /**
     * A PopupFlags left with its constructor defaults and given to the superclass; the flags this
     * screen edits live in the per-instance popupProperties.
     */
    public static final MapContextPopupController.PopupFlags DEFAULT_PROPERTIES;
    /**
     * Read from the arguments; SET_HOME and SET_WORK cut the popup menu down to the single
     * matching set-home or set-work entry in onUpdateDirectives2.
     */
    public SearchScreen.SearchAction searchVerb;
    public Uri actionUri;
    /**
     * Model of popupView, filled in createView and set to null by execute(); mapViewListener and
     * loadPrilaRia write labels and road-shield data into it.
     */
    public Model<NavLocationPreviewView.LocationPreviewAttribute> popupModel;
    /**
     * Bridges MapContextKey entries to the popup view's attributes and is installed as the map
     * screen model, so map-context updates reach the preview view.
     */
    public FilterModel<MapContextKey, NavLocationPreviewView.LocationPreviewAttribute> filterModel;
    public NavLocationPreviewView popupView;
    public CurrentRouteTask routeTask;
    public CurrentPositionTask positionTask;
    public LocationStorageTask locationStorageTask;
    public VehicleProfileTask vehicleProfileTask;
    /**
     * Named marker layer created in prepareTaskContext; focusRunnable adds the item's markers to
     * it and releaseTasks calls update on it, so it must exist before either runs.
     */
    public MarkerLayer actionsPresenter;
    /**
     * The previewed location, owned by this screen: each replacement is a copy or a fresh storage
     * lookup, and it is released and nulled when state is saved, when it is deleted, and on
     * destroy before start.
     */
    public Location2 location;
    /**
     * Persistent string of the location saved by restoreState2 after the location object was
     * released; the getStorage override resolves it back and then clears it.
     */
    public String pendingLocationId;
    public String title;
    /**
     * Chosen in createView (or restored from saved state) and used to pick the camera framing, the
     * marker, the popup flags and the menu layout.
     */
    public MapElement.MapElementType mapElementType;
    public TrafficInfo trafficIncident;
    public SafetyCamera safetyLocation;
    public HighwayExitInfo highwayExitInfo;
    public HorizonPoint vehicleRestriction;
    public RouteInfo avoidablePoiInfo;
    public ChargingStopInfo chargingStopInfo;
    /**
     * Label that replaces the popup's text once the popup for the current location is ready; it
     * only takes effect through mapViewListener.
     */
    public String overrideName;
    /**
     * Gate for focusRunnable: the runnable does nothing unless this is true, so it is set only
     * once there is something to show.
     */
    public boolean focusOnLocation;
    /**
     * Set when focus is requested while canFocus is false, or when a camera move finishes at such
     * a moment; the getStorage override then calls focusMapOnLocation again.
     */
    public boolean focusPending;
    /**
     * Coordinate given by an SDK caller without a stored location; prepareTaskContext resolves it
     * through locationStorageTask and the result arrives in locationListener.
     */
    public GeoPoint sdkCoordinate = null;
    /**
     * Main-looper handler that runs focusRunnable; releaseTasks removes any queued run so no
     * camera work happens after the tasks are released.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Per-instance popup flags edited by updatePopupProperties and pushed with setMapStyle;
     * nothing here clears a flag, so flags set for one type stay set if the type changes later.
     */
    public final MapContextPopupController.PopupFlags popupProperties;
    public final BaseContextPopupController.PopupLifecycleListener mapViewListener;
    public final MenuListener avoidPoiClickListener;
    /**
     * Starts true and can be switched off by the "allowed-to-modify" argument; when false the edit
     * and remove entries are not added and the rename entry is removed.
     */
    public boolean allowedToModify;
    public final LocationStorageTask.LocationListener2 locationListener;
    public final MenuListener deleteLocationListener;
    public final MenuListener focusListener;
    public final MapElement.MapElementLocationListener locationResultListener;
    public final MenuListener setHomeWorkClickListener;
    public final Runnable focusRunnable;
    /**
     * Updated in onRangeChanged and returned as-is by getVisibleBounds, so callers see later
     * updates through the same Rect instance.
     */
    public final Rect viewableArea;
    /**
     * Road-shield label service taken from the system port at construction; loadPrilaRia sends it
     * one request per shield slot.
     */
    public final PrilaRiaPresenter prilaRiaService;

    static {
        // The default options get both values, while the SDK options below only get firstValue.
        IntPairState defaultOptions = new IntPairState();
        defaultOptions.firstValue = 2;
        defaultOptions.secondValue = 4;
        DEFAULT_POPUP_OPTIONS = defaultOptions;
        IntPairState sdkOptions = new IntPairState();
        sdkOptions.firstValue = 2;
        SDK_POPUP_OPTIONS = sdkOptions;
        DEFAULT_PROPERTIES = new MapContextPopupController.PopupFlags();
    }

    public LocationPreviewScreenImpl(AppContext appContext) {
        super(appContext, DEFAULT_POPUP_OPTIONS, DEFAULT_PROPERTIES, MapPopupType.MAP_CONTEXT_POPUP);
        // Instance flags start with locationFlag 1, clickListenerFlag 0 and defaultFlag 1;
        // updatePopupProperties raises individual flags later according to the element type.
        MapContextPopupController.PopupFlags properties = new MapContextPopupController.PopupFlags();
        properties.locationFlag = 1;
        properties.clickListenerFlag = 0;
        properties.defaultFlag = 1;
        this.popupProperties = properties;
        // Registered with mapContextController in prepareTaskContext and removed in releaseTasks.
        this.mapViewListener = new BaseContextPopupController.PopupLifecycleListener() {
            // Writes overrideName into the popup label only when the popup that became ready
            // belongs to the current location, so a popup for any other location keeps its own
            // label.
            @Override
            public void onPopupReady(MapElement element, Location2 popupLocation) {
                Location2 current = LocationPreviewScreenImpl.this.location;
                if (current != null && current.equals(popupLocation)) {
                    LocationPreviewScreenImpl screen = LocationPreviewScreenImpl.this;
                    String name = screen.overrideName;
                    if (name != null) {
                        screen.popupModel.putString(NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT, name);
                    }
                }
            }

            @Override
            public void onPopupClosed() {}
        };
        // Routes the avoid-POI menu entry to onAvoidPoiDirectiveClick; onUpdateDirectives2
        // attaches it only for AVOIDABLE_POI items.
        this.avoidPoiClickListener = directive -> onAvoidPoiDirectiveClick(directive);
        this.allowedToModify = true;
        // Receives the result of updateLocation for an SDK coordinate in prepareTaskContext; only
        // onLocationsLoaded does anything.
        this.locationListener = new LocationStorageTask.LocationListener2() {
            @Override
            public void onChanged(boolean added, Location2 changed) {}

            @Override
            public void onComplete() {}

            @Override
            public void onLocationsLoaded(List<Location2> list) {
                // An empty result leaves the screen with no location and no focus request.
                if (!list.isEmpty()) {
                    // Only the first loaded location is kept, as a copy the screen owns; any
                    // further results are ignored.
                    LocationPreviewScreenImpl.this.location = list.get(0).copy();
                    if (DebugFlags.DEBUG_UI) {
                        new StringBuilder("mLocationListener::onLocationsRetrieved() -> updated mLocation is ")
                                .append(LocationPreviewScreenImpl.this.location).toString();
                    }
                    // The focus flag is set before updatePopupProperties and focusMapOnLocation
                    // because focusRunnable returns at once while focusOnLocation is false.
                    LocationPreviewScreenImpl screen = LocationPreviewScreenImpl.this;
                    screen.focusOnLocation = true;
                    screen.updatePopupProperties();
                    LocationPreviewScreenImpl.this.focusMapOnLocation();
                }
            }
        };
        // Delete entry: the deletion waits for the popup's map element to report its location, and
        // then runs.
        this.deleteLocationListener = new MenuListener() {
            @Override
            public void onItemUpdated(MenuItem directive) {
                // Replaces the element's location listener, so the next location report from this
                // element deletes instead of driving.
                LocationPreviewScreenImpl.this.contextPopupDirectives.mapElement.setLocationListener(new MapElement.MapElementLocationListener() {
                    @Override
                    public void onLocationChanged(MapElement element, Location2 elementLocation) {
                        // The screen's own location is released only if it is set and is the one
                        // being deleted.
                        if (LocationPreviewScreenImpl.this.location != null
                                && LocationPreviewScreenImpl.this.location.equals(elementLocation)) {
                            // Releasing and nulling it first stops later code from touching a
                            // location that is about to be removed from storage.
                            LocationPreviewScreenImpl.this.location.release();
                            LocationPreviewScreenImpl.this.location = null;
                        }
                        // The DeleteLocation action gets the location's persistent string and the
                        // element type and runs immediately.
                        ActionHost action = LocationPreviewScreenImpl.this.host.resolveItem(Uri.parse("action://DeleteLocation"));
                        action.setValue(DeleteLocationAction.locationPersistKey, elementLocation.toPersistentString());
                        action.setValue(DeleteLocationAction.locationTypeKey, element.type);
                        action.execute();
                    }
                });
            }
        };
        // Used for the new-route, drive and plan entries when route editing is not restricted;
        // pointing the element at this screen makes the next location report start a drive in
        // onLocationChanged.
        this.focusListener = new MenuListener() {
            @Override
            public void onItemUpdated(MenuItem directive) {
                LocationPreviewScreenImpl screen = LocationPreviewScreenImpl.this;
                screen.contextPopupDirectives.mapElement.setLocationListener(screen);
            }
        };
        this.locationResultListener = new LocationResultListener(this);
        this.setHomeWorkClickListener = new SetHomeWorkClickListener(this);
        // Posted by focusMapOnLocation; it moves the camera to the item and then adds its marker.
        // Each camera callback is wrapped in ResumeAwareCallback, so a move that finishes after
        // the screen stops being focusable only sets focusPending.
        this.focusRunnable = new Runnable() {
            @Override
            public void run() {
                if (LocationPreviewScreenImpl.this.focusOnLocation) {
                    if (DebugFlags.DEBUG_UI) {
                        new StringBuilder("running focus on location task: mLocation=")
                                .append(LocationPreviewScreenImpl.this.location).toString();
                    }
                    LocationPreviewScreenImpl screen = LocationPreviewScreenImpl.this;
                    // If no type was set, it is derived from the location, and falls back to
                    // LOCATION when that gives nothing, so the ordinal dispatch below always has a
                    // value.
                    if (screen.mapElementType == null) {
                        screen.mapElementType = locationTypeOf(screen.location);
                        if (screen.mapElementType == null) {
                            screen.mapElementType = MapElement.MapElementType.LOCATION;
                        }
                    }
                    // Dispatch by enum ordinal. Ordinal 5 frames the traffic incident, 13 the
                    // route view, 34 the avoidable POI and 35 the charging stop. 16, 17 and 18 or
                    // 19 use the safety camera, highway exit and restriction fields, and every
                    // other ordinal centres on the location's coordinate.
                    int ordinal = screen.mapElementType.ordinal();
                    if (ordinal != 5) {
                        if (ordinal != 13) {
                            if (ordinal != 34) {
                                if (ordinal != 35) {
                                    switch (ordinal) {
                                        case 16: {
                                            SafetyCamera safety = screen.safetyLocation;
                                            // The zoom is renderPriority.distance; createView sets
                                            // renderPriority to XHIGH before any focus can run.
                                            int zoom = screen.renderPriority.distance;
                                            screen.mapContext.mapSession.getMapController().moveCameraTo(safety.getLocation(), zoom,
                                                    screen.new ResumeAwareCallback(new DialogDismissListener(screen, safety)));
                                            break;
                                        }
                                        case 17: {
                                            HighwayExitInfo exitInfo = screen.highwayExitInfo;
                                            int zoom = screen.renderPriority.distance;
                                            screen.mapContext.mapSession.getMapController().moveCameraTo(exitInfo.getLocation(), zoom,
                                                    screen.new ResumeAwareCallback(new ScreenOpener(screen, exitInfo)));
                                            break;
                                        }
                                        case 18:
                                        case 19: {
                                            HorizonPoint restriction = screen.vehicleRestriction;
                                            int zoom = screen.renderPriority.distance;
                                            screen.mapContext.mapSession.getMapController().moveCameraTo(restriction.getCoordinates(), zoom,
                                                    screen.new ResumeAwareCallback(new NavigateCallback(screen, restriction)));
                                            break;
                                        }
                                        // The default branch dereferences the location, so any
                                        // type that reaches it needs a location set.
                                        default: {
                                            Location2 current = screen.location;
                                            int zoom = screen.renderPriority.distance;
                                            screen.mapContext.mapSession.getMapController().moveCameraTo(current.getCoordinate(), zoom,
                                                    screen.new ResumeAwareCallback(new LocationFocusCallback(screen, current)));
                                            break;
                                        }
                                    }
                                } else {
                                    // The camera targets the location's position, not the stop
                                    // info; the stop info and location are only handed to the
                                    // completion callback.
                                    ChargingStopInfo stopInfo = screen.chargingStopInfo;
                                    int zoom = screen.renderPriority.distance;
                                    Location2 current = screen.location;
                                    if (DebugFlags.DEBUG_UI) {
                                        String message = "focusCameraOnChargingStopAndShowPopup(" + stopInfo + ", " + zoom + ", "
                                                + current + ")";
                                    }
                                    screen.mapContext.mapSession.getMapController().moveCameraTo(current.getPosition(), zoom,
                                            screen.new ResumeAwareCallback(new ChargingStopListener(screen, stopInfo, current)));
                                }
                            } else {
                                RouteInfo poiInfo = screen.avoidablePoiInfo;
                                int zoom = screen.renderPriority.distance;
                                if (DebugFlags.DEBUG_UI) {
                                    String message = "focusCameraOnAvoidablePoiAndShowPopup(" + poiInfo + ", " + zoom + ")";
                                }
                                // Without avoidable POI info the camera is not moved, though
                                // createView already rejects AVOIDABLE_POI without that info.
                                if (screen.avoidablePoiInfo != null) {
                                    screen.mapContext.mapSession.getMapController().moveCameraTo(screen.avoidablePoiInfo.getRouteOptions(), zoom,
                                            screen.new ResumeAwareCallback(new AvoidablePoiPopupAction(screen, poiInfo)));
                                }
                            }
                        } else {
                            // The current route data is read at run time and passed to the
                            // completion callback together with the location.
                            RouteTask route = screen.routeTask.getRouteData();
                            Location2 current = screen.location;
                            int zoom = screen.renderPriority.distance;
                            screen.mapContext.mapSession.getMapController().moveCameraTo(current.getPosition(), zoom,
                                    screen.new ResumeAwareCallback(new ShowRouteListener(screen, route, current)));
                        }
                    } else {
                        // Uses bindView with a bounding box from the incident's start to its
                        // location instead of moveCameraTo, so the framing covers both ends rather
                        // than one point at a fixed zoom.
                        TrafficInfo traffic = screen.trafficIncident;
                        MapController camera = screen.mapContext.mapSession.getMapController();
                        GeoPoint from = traffic.getStart();
                        GeoPoint to = traffic.getLocation();
                        camera.bindView(new BoundingBox(from, to).inflate(1.25F),
                                screen.new ResumeAwareCallback(new RouteConfirmCallback(screen, traffic)));
                    }
                    // Markers are added right after the camera request, without waiting for the
                    // camera callback; without a location only a highway exit gets a marker.
                    if (screen.location != null) {
                        final TrafficFlowSource layerSource = screen.mapContext.mapSession.getTrafficFlow();
                        MapElement.MapElementType type = screen.mapElementType;
                        if (type == MapElement.MapElementType.RECENT_DESTINATION) {
                            // Recent destinations are shown as a group: all locations under
                            // "/Recent/" load asynchronously and each gets its own
                            // RECENT_DESTINATION marker.
                            screen.locationStorageTask.findLocation("/Recent/", new LocationStorageTask.LocationListener2() {
                                @Override
                                public void onChanged(boolean added, Location2 changed) {}

                                @Override
                                public void onComplete() {}

                                @Override
                                public void onLocationsLoaded(List<Location2> list) {
                                    for (Location2 recent : list) {
                                        MarkerItem marker = ((MapLayerController) layerSource)
                                                .createCustomMarker(MarkerItem.MarkerIcon.RECENT_DESTINATION, true);
                                        CustomMapMarker locationMarker = (CustomMapMarker) marker;
                                        locationMarker.bind(recent);
                                        // Empty strings are passed as the fallback name and
                                        // address; when no pair comes back the marker keeps no
                                        // label.
                                        Pair pair = NavUtils.getDisplayNameAndAddress(recent, "", "", "");
                                        if (pair != null) {
                                            locationMarker.label = (String) pair.first;
                                        }
                                        LocationPreviewScreenImpl.this.actionsPresenter.addMarker(recent.getCoordinate(), marker, false);
                                    }
                                }
                            });
                        } else if (type != MapElement.MapElementType.POI && type != MapElement.MapElementType.ITEM) {
                            if (type == MapElement.MapElementType.SDK_ITEM) {
                                MarkerItem marker = ((MapLayerController) layerSource).createCustomMarker(MarkerItem.MarkerIcon.SDK_ITEM, false);
                                ((CustomMapMarker) marker).bind(LocationPreviewScreenImpl.this.location);
                                LocationPreviewScreenImpl.this.actionsPresenter.addMarker(
                                        LocationPreviewScreenImpl.this.location.getPosition(), marker, false);
                            } else if (type == MapElement.MapElementType.AVOIDABLE_POI) {
                                // An avoidable POI gets a marker only when its location is a
                                // FuelStationWaypoint, and the marker carries avoidablePoiInfo as
                                // user data.
                                Location2 current = screen.location;
                                if (current instanceof FuelStationWaypoint) {
                                    MarkerItem marker = ((MapLayerController) layerSource).createPoiMarker((FuelStationWaypoint) current);
                                    CustomMapMarker locationMarker = (CustomMapMarker) marker;
                                    locationMarker.bind(LocationPreviewScreenImpl.this.location);
                                    locationMarker.setUserData(LocationPreviewScreenImpl.this.avoidablePoiInfo);
                                    LocationPreviewScreenImpl.this.actionsPresenter.addMarker(
                                            LocationPreviewScreenImpl.this.location.getPosition(), marker, false);
                                }
                            }
                        } else {
                            // A fuel station is first passed through the vehicle-profile connector
                            // filter and gets a POI marker; any other location gets a
                            // MAP_MATCHED_POINT marker.
                            Location2 current = screen.location;
                            MarkerItem marker;
                            if (current instanceof FuelStationWaypoint) {
                                FuelStationWaypoint poi = VehicleProfileHelper.applyConnectorFilter(screen.vehicleProfileTask, (FuelStationWaypoint) current);
                                marker = ((MapLayerController) layerSource).createPoiMarker(poi);
                            } else {
                                marker = ((MapLayerController) layerSource).createCustomMarker(MarkerItem.MarkerIcon.MAP_MATCHED_POINT, false);
                            }
                            CustomMapMarker locationMarker = (CustomMapMarker) marker;
                            locationMarker.bind(LocationPreviewScreenImpl.this.location);
                            LocationPreviewScreenImpl.this.actionsPresenter.addMarker(
                                    LocationPreviewScreenImpl.this.location.getPosition(), locationMarker, false);
                        }
                    } else if (screen.mapElementType == MapElement.MapElementType.HIGHWAY_EXIT_INFO) {
                        TrafficFlowSource layerSource = screen.mapContext.mapSession.getTrafficFlow();
                        MarkerItem marker = ((MapLayerController) layerSource).createCustomMarker(MarkerItem.MarkerIcon.HIGHWAY_EXIT_INFO, false);
                        ((CustomMapMarker) marker).setUserData(LocationPreviewScreenImpl.this.highwayExitInfo);
                        LocationPreviewScreenImpl.this.actionsPresenter.addMarker(
                                LocationPreviewScreenImpl.this.highwayExitInfo.getLocation(), marker, false);
                    }
                }
            }
        };
        this.viewableArea = new Rect();
        this.prilaRiaService = appContext.getSystemPort().getService(PrilaRiaPresenter.class);
    }

    public static Uri addActionSource(Bundle bundle, Uri uri) {
        if (!bundle.containsKey("navui-appscreen-action-source")) {
            return uri;
        }
        String source = bundle.getString("navui-appscreen-action-source");
        return uri.buildUpon().appendQueryParameter("action_source", source).build();
    }

    /**
     * Maps a location's type to a map-element type by ordinal: 0 to POI, 1 to FAVORITE, 2 to HOME,
     * 5 to WORK, 6 to RECENT_DESTINATION, 7 to MARKED_LOCATION. A null location, a null type and
     * every other ordinal give null, which callers treat as "type unknown".
     */
    public static MapElement.MapElementType locationTypeOf(Location2 location) {
        if (location != null) {
            Location2.LocationType locationType = location.getLocationType();
            if (DebugFlags.DEBUG_UI) {
                String message = "locationType: " + locationType;
            }
            if (locationType != null) {
                int ordinal = locationType.ordinal();
                if (ordinal == 0) {
                    return MapElement.MapElementType.POI;
                }
                if (ordinal == 1) {
                    return MapElement.MapElementType.FAVORITE;
                }
                if (ordinal == 2) {
                    return MapElement.MapElementType.HOME;
                }
                if (ordinal == 5) {
                    return MapElement.MapElementType.WORK;
                }
                if (ordinal == 6) {
                    return MapElement.MapElementType.RECENT_DESTINATION;
                }
                if (ordinal == 7) {
                    return MapElement.MapElementType.MARKED_LOCATION;
                }
            }
        }
        return null;
    }

    /**
     * When avoidable POI info is present, runs the "section" action with the info's profile as the
     * route segment. The popup is closed in every case, even when no action ran.
     */
    private void onAvoidPoiDirectiveClick(MenuItem directive) {
        if (DebugFlags.DEBUG_UI) {
            String message = "mAvoidPoiDirectiveClickListener.onDirectiveClick(" + directive + ")";
        }
        if (this.avoidablePoiInfo != null) {
            ActionHost action = this.host.resolveItem(NorteFenActions.norteFenUri("section"));
            action.setValue(StartNorteFenAction.routeSegmentKey, this.avoidablePoiInfo.getProfile());
            action.execute();
        }
        this.mapContextController.close(true);
    }

    /**
     * Reached through focusListener once the popup's element reports its location; a null location
     * is ignored. A caller that passed a "resultMessenger" first gets result code -1 with the
     * drive marker. A StartDriveTo action then runs with the destination's persistent string,
     * HomeScreen as the forward screen, the given intent flag and any action source.
     */
    @Override
    public void onLocationChanged(MapElement element, Location2 elementLocation) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapElementLocation(), element: " + element + ", location: " + elementLocation;
        }
        if (elementLocation != null) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("resultMessenger")) {
                Bundle result = new Bundle();
                result.putString("navui-locationpreviewscreen-result-key",
                        "navui-locationpreviewscreen-result-for-drive");
                setResult(-1, result);
            }
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "startHomeScreenAndPlanRoute(), location: " + elementLocation;
            }
            Uri uri = Uri.parse("action://StartDriveTo");
            Uri driveUri = addActionSource(getArguments(), uri);
            ActionHost action = this.host.resolveItem(driveUri);
            action.setValue(StartDriveToAction.destinationLocationKey, elementLocation.toPersistentString());
            action.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
            action.setValue(StartDriveToAction.intentFlagKey, 1073741824);
            action.execute();
        }
    }

    /**
     * The superclass gets the arguments in their received order. The Rect is set as (left, top,
     * right, bottom), so the parameters arriving as left, bottom, right, top are reordered here.
     */
    @Override
    public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins) {
        super.onRangeChanged(left, bottom, right, top, margins);
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.viewableArea.set(left, top, right, bottom);
    }

    /**
     * The arguments bundle is required and an IllegalArgumentException is thrown without it.
     * Fields are filled first, then the element type is inferred and checked, focus is requested,
     * and finally the popup view and its filter model are built. The view is what gets returned.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle savedState) {
        this.renderPriority = RouteDisplay.ZoomThreshold.XHIGH;
        attachContext(group.getContext(), savedState);
        Bundle arguments = getArguments();
        if (DebugFlags.DEBUG_UI) {
            String message = "arguments: " + arguments;
        }
        if (arguments == null) {
            throw new IllegalArgumentException("LocationPreviewScreen started without any arguments");
        }
        if (arguments.containsKey("navui-search-screen-verb")) {
            this.searchVerb = (SearchScreen.SearchAction) arguments.getSerializable("navui-search-screen-verb");
        }
        if (arguments.containsKey("navui-appscreen-action")) {
            this.actionUri = (Uri) arguments.getParcelable("navui-appscreen-action");
        }
        if (arguments.containsKey("navui-appscreen-title")) {
            this.title = arguments.getString("navui-appscreen-title");
        }
        // Location-based keys are read only while the location is still null, so a location
        // restored from saved state wins over the arguments, and an earlier key wins over a later
        // one.
        if (this.location == null && arguments.containsKey("navui-appscreen-location")) {
            this.location = this.host.getStorage().getTask(arguments.getString("navui-appscreen-location"));
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("parseArguments() -> updated mLocation is ").append(this.location).toString();
            }
        }
        // The SDK coordinate and the name override are only used when no location has been
        // resolved by this point.
        if (this.location == null && arguments.containsKey("navui-locationpreviewscreen-sdk-coordinate")) {
            this.sdkCoordinate = (GeoPoint) arguments.getSerializable("navui-locationpreviewscreen-sdk-coordinate");
        }
        if (this.location == null && arguments.containsKey("navui-locationpreviewscreen-location-name-override")) {
            this.overrideName = (String) arguments.getSerializable("navui-locationpreviewscreen-location-name-override");
        }
        // A serialized SDK location also marks the item as SDK_ITEM, though an explicit
        // location-type argument read just below overrides that.
        if (this.location == null && arguments.containsKey("navui-locationpreviewscreen-sdk-serialized-location")) {
            this.location = this.host.getStorage().getTask(arguments.getString("navui-locationpreviewscreen-sdk-serialized-location"));
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("parseArguments() -> updated mLocation is ").append(this.location).toString();
            }
            this.mapElementType = MapElement.MapElementType.SDK_ITEM;
        }
        // An explicit type always replaces anything inferred so far, including the SDK_ITEM set
        // above.
        if (arguments.containsKey("navui-locationpreviewscreen-location-type")) {
            this.mapElementType = (MapElement.MapElementType) arguments.getSerializable("navui-locationpreviewscreen-location-type");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-traffic-incident")) {
            this.trafficIncident = (TrafficInfo) arguments.getSerializable("navui-locationpreviewscreen-traffic-incident");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-safety-location")) {
            this.safetyLocation = (SafetyCamera) arguments.getSerializable("navui-locationpreviewscreen-safety-location");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-highway-exit-info")) {
            this.highwayExitInfo = (HighwayExitInfo) arguments.getSerializable("navui-locationpreviewscreen-highway-exit-info");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-vehicle-restriction")) {
            this.vehicleRestriction = (HorizonPoint) arguments.getSerializable("navui-locationpreviewscreen-vehicle-restriction");
        }
        // Both keys fill the same field; when both are present the low-emission-zone value wins
        // because it is read second.
        if (arguments.containsKey("navui-locationpreviewscreen-low-emission-zone")) {
            this.vehicleRestriction = (HorizonPoint) arguments.getSerializable("navui-locationpreviewscreen-low-emission-zone");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-avoidable-poi-info")) {
            this.avoidablePoiInfo = (RouteInfo) arguments.getSerializable("navui-locationpreviewscreen-avoidable-poi-info");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-charging-stop-info")) {
            this.chargingStopInfo = (ChargingStopInfo) arguments.getParcelable("navui-locationpreviewscreen-charging-stop-info");
        }
        if (arguments.containsKey("navui-locationpreviewscreen-allowed-to-modify")) {
            this.allowedToModify = arguments.getBoolean("navui-locationpreviewscreen-allowed-to-modify");
        }
        // Inference goes by priority: with both a traffic incident and a location, for instance,
        // the type becomes TRAFFIC. A vehicle restriction becomes LOW_EMISSION_ZONE only when it
        // is a LowEmissionZonePoint.
        if (this.mapElementType == null) {
            if (this.trafficIncident != null) {
                this.mapElementType = MapElement.MapElementType.TRAFFIC;
            } else if (this.safetyLocation != null) {
                this.mapElementType = MapElement.MapElementType.SAFETY_LOCATION;
            } else if (this.sdkCoordinate != null) {
                this.mapElementType = MapElement.MapElementType.SDK_ITEM;
            } else if (this.avoidablePoiInfo != null) {
                this.mapElementType = MapElement.MapElementType.AVOIDABLE_POI;
            } else if (this.chargingStopInfo != null) {
                this.mapElementType = MapElement.MapElementType.LDEVR_CHARGING_STOP;
            } else if (this.location != null) {
                this.mapElementType = locationTypeOf(this.location);
            } else if (this.highwayExitInfo != null) {
                this.mapElementType = MapElement.MapElementType.HIGHWAY_EXIT_INFO;
            } else if (this.vehicleRestriction != null) {
                if (this.vehicleRestriction instanceof HorizonPoint.LowEmissionZonePoint) {
                    this.mapElementType = MapElement.MapElementType.LOW_EMISSION_ZONE;
                } else {
                    this.mapElementType = MapElement.MapElementType.VEHICLE_RESTRICTION;
                }
            }
            // A location whose type cannot be mapped is rejected; with no location and no other
            // data the type simply stays null.
            if (this.location != null && this.mapElementType == null) {
                throw new IllegalArgumentException("Unknown MapElement.Type");
            }
        }
        // These checks run even for an explicit type argument, so AVOIDABLE_POI and
        // LDEVR_CHARGING_STOP cannot start without their info objects.
        if (this.mapElementType == MapElement.MapElementType.AVOIDABLE_POI && this.avoidablePoiInfo == null) {
            throw new IllegalStateException("AvoidablePoiInfo is required when MapElement.Type is AVOIDABLE_POI.");
        }
        if (this.mapElementType == MapElement.MapElementType.LDEVR_CHARGING_STOP && this.chargingStopInfo == null) {
            throw new IllegalStateException("ChargingStopInfo is required when MapElement.Type is LDEVR_CHARGING_STOP.");
        }
        Bundle screenArguments = this.arguments;
        // Callers waiting for a result get the SDK popup options instead of the defaults.
        if (screenArguments != null && screenArguments.containsKey("resultMessenger")) {
            this.mapInteractionController.interactionProperties = SDK_POPUP_OPTIONS;
        }
        // An avoidable POI or charging stop alone does not turn on focus; they need a location as
        // well.
        if (this.location != null || this.trafficIncident != null || this.safetyLocation != null
                || this.highwayExitInfo != null || this.vehicleRestriction != null) {
            this.focusOnLocation = true;
            updatePopupProperties();
        }
        this.popupView = this.host.getViewKit().createWidget(NavLocationPreviewView.class, group.getContext(), null);
        this.popupModel = this.popupView.getModel();
        // The screen registers for viewable-area updates from the view; execute() removes this
        // callback.
        this.popupModel.addModelCallback(NavLocationPreviewView.LocationPreviewAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        this.popupModel.putBoolean(NavLocationPreviewView.LocationPreviewAttribute.BANNER, true);
        // The title argument is used when it has text; otherwise the default preview title
        // resource is shown.
        String titleText = NavUtils.hasText(this.title)
                ? this.title
                : group.getContext().getString(R.string.navui_locationpreview_title);
        this.popupModel.putString(NavLocationPreviewView.LocationPreviewAttribute.TITLE_TEXT, titleText);
        // Each filter forwards a MapContextKey to the view attribute of the same name, so
        // map-context data written through the filter model lands in the preview view.
        this.filterModel = new FilterModel<>(this.popupModel, MapContextKey.class);
        this.filterModel.addFilter(MapContextKey.ZOOM_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.ZOOM_LISTENER);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ACTIVE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_PETROL_STATION_INFO, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PETROL_STATION_INFO);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_DANGEROUS_GOODS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_DANGEROUS_GOODS);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_PARKING_DETAILS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PARKING_DETAILS);
        this.filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_LIVE_INFO_MODE);
        this.filterModel.addFilter(MapContextKey.MAP_SCALE_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_SCALE_VALUE);
        this.filterModel.addFilter(MapContextKey.MAP_SCALE_UNIT, NavLocationPreviewView.LocationPreviewAttribute.MAP_SCALE_UNIT);
        this.filterModel.addFilter(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NavLocationPreviewView.LocationPreviewAttribute.MAP_SCALE_INDICATOR_LENGTH);
        this.filterModel.addFilter(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NavLocationPreviewView.LocationPreviewAttribute.MAP_SCALE_VIEW_VISIBILITY);
        this.filterModel.addFilter(MapContextKey.NIGHT_MODE, NavLocationPreviewView.LocationPreviewAttribute.NIGHT_MODE);
        this.filterModel.addFilter(MapContextKey.ZOOM_BUTTONS_VISIBLE, NavLocationPreviewView.LocationPreviewAttribute.ZOOM_BUTTONS_VISIBLE);
        // Primary and secondary road-shield changes are not forwarded directly but go through
        // listeners, which presumably feed loadPrilaRia for the matching slot.
        this.filterModel.addModelChangedListener(MapContextKey.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD, new PrimaryPrilaRiaListener(this));
        this.filterModel.addModelChangedListener(MapContextKey.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD, new SecondaryPrilaRiaListener(this));
        // Installing the filter model last means the map screen only sees it once every mapping is
        // in place.
        setMapScreenModel(this.filterModel);
        return this.popupView.getView();
    }

    /**
     * Recent destinations use the route-context secondary mode; every other type uses plain
     * secondary mode.
     */
    @Override
    public ScreenMode getScreenMode() {
        if (this.mapElementType == MapElement.MapElementType.RECENT_DESTINATION) {
            return ScreenMode.SECONDARY_ROUTE_CONTEXT;
        }
        return ScreenMode.SECONDARY;
    }

    /**
     * Counterpart of restoreState2: rebuilds the location from its persistent string and restores
     * the name override. The type is read back by ordinal, which only holds if the enum order is
     * the same when saving and restoring.
     */
    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        if (savedState != null && savedState.containsKey("LOCATION_PREVIEW_SCREEN_LOCATION")) {
            this.location = this.host.getStorage().getTask(savedState.getString("LOCATION_PREVIEW_SCREEN_LOCATION"));
            this.overrideName = savedState.getString("LOCATION_PREVIEW_OVERRIDE_NAME", null);
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("onCreate() -> updated mLocation is ").append(this.location).toString();
            }
            if (savedState.containsKey("navui-locationpreviewscreen-location-type")) {
                this.mapElementType = MapElement.MapElementType.values()[savedState.getInt("navui-locationpreviewscreen-location-type")];
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("onCreate() -> updated mMapElementType is ").append(this.mapElementType).toString();
                }
            }
        }
    }

    /**
     * Only the destination icon and waypoint layers are on by default for this screen.
     */
    @Override
    public EnumSet<TrafficFlowSource.LayerSettings.MapLayer> defaultLayers() {
        return EnumSet.of(TrafficFlowSource.LayerSettings.MapLayer.DESTINATION_ICON, TrafficFlowSource.LayerSettings.MapLayer.WAY_POINTS);
    }

    /**
     * Drops the viewable-area callback and every reference to the popup view and its models;
     * popupModel is null afterwards, so code that writes to it must not run after this.
     */
    @Override
    public void execute() {
        Model<NavLocationPreviewView.LocationPreviewAttribute> model = this.popupModel;
        if (model != null) {
            model.removeModelCallback(NavLocationPreviewView.LocationPreviewAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
            this.popupModel = null;
        }
        this.filterModel = null;
        this.popupView = null;
        this.mapScreenModel = null;
    }

    @Override
    public void detachActionHost(ActionHost action) {
        super.detachActionHost(action);
        if (this.location != null) {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }
    }

    /**
     * After the superclass builds the menu, the add-place, set-home, set-work, plan-destination
     * and update entries start disabled; onUpdateDirectives2 may enable set-home or set-work
     * again.
     */
    @Override
    public void onCreateDirectives2(Menu directives) {
        super.onCreateDirectives2(directives);
        directives.getItemAt(R.id.navui_directive_add_new_place_id).setEnabled(false);
        directives.getItemAt(R.id.navui_directive_set_home_id).setEnabled(false);
        directives.getItemAt(R.id.navui_directive_set_work_id).setEnabled(false);
        directives.getItemAt(R.id.navui_directive_set_plan_thrill_destination_id).setEnabled(false);
        directives.getItemAt(R.id.navui_directive_update_id).setEnabled(false);
    }

    /**
     * Acquires the four tasks that releaseTasks later releases. An SDK coordinate is resolved
     * asynchronously and focus follows from locationListener; otherwise focus is requested right
     * away. Because the focus runnable is posted, the marker layer created on the last line exists
     * by the time it runs when this is called on the main thread.
     */
    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.routeTask = taskContext.getTask(CurrentRouteTask.class);
        this.positionTask = taskContext.getTask(CurrentPositionTask.class);
        this.locationStorageTask = taskContext.getTask(LocationStorageTask.class);
        VehicleProfileTask task = this.vehicleProfileTask = taskContext.getTask(VehicleProfileTask.class);
        initMapScreenControllersWithVehicle(this.routeTask, this.positionTask, task, null);
        GeoPoint coordinate = this.sdkCoordinate;
        if (coordinate != null) {
            this.locationStorageTask.updateLocation(coordinate, this.locationListener);
        } else {
            focusMapOnLocation();
        }
        TrafficFlowSource layerSource = this.mapContext.mapSession.getTrafficFlow();
        this.mapContextController.addListener(this.mapViewListener);
        this.actionsPresenter = ((MapLayerController) layerSource).createNamedLayer(MapLayerType.LOCATION_PREVIEW_SCREEN);
    }

    /**
     * Saves state into the bundle: the location goes in as a persistent string and is then
     * released. Its id is kept in pendingLocationId so the getStorage override can rebuild it, and
     * the type is stored by ordinal.
     */
    @Override
    @Deprecated
    public void restoreState2(Bundle bundle) {
        Location2 current = this.location;
        if (current != null) {
            this.pendingLocationId = current.toPersistentString();
            bundle.putString("LOCATION_PREVIEW_SCREEN_LOCATION", this.pendingLocationId);
            bundle.putString("LOCATION_PREVIEW_OVERRIDE_NAME", this.overrideName);
            this.location.release();
            this.location = null;
        }
        MapElement.MapElementType type = this.mapElementType;
        if (type != null) {
            bundle.putInt("navui-locationpreviewscreen-location-type", type.ordinal());
        }
        super.restoreState2(bundle);
    }

    /**
     * Removes the popup listener and any queued focus run before releasing the tasks, so no focus
     * or marker work touches a released task. Each task is released only if held and then nulled,
     * so a second call does nothing to them.
     */
    @Override
    public void releaseTasks() {
        this.actionsPresenter.update();
        this.mapContextController.removeListener(this.mapViewListener);
        this.handler.removeCallbacks(this.focusRunnable);
        releaseMapScreenControllers(this.positionTask);
        if (this.routeTask != null) {
            this.routeTask.release();
            this.routeTask = null;
        }
        if (this.positionTask != null) {
            this.positionTask.release();
            this.positionTask = null;
        }
        if (this.locationStorageTask != null) {
            this.locationStorageTask.release();
            this.locationStorageTask = null;
        }
        if (this.vehicleProfileTask != null) {
            this.vehicleProfileTask.release();
            this.vehicleProfileTask = null;
        }
    }

    /**
     * Returns the live Rect that onRangeChanged updates, not a copy.
     */
    @Override
    public Rect getVisibleBounds() {
        return this.viewableArea;
    }

    /**
     * Runs on resume: a location saved by restoreState2 is looked up again. If a location was set
     * in the meantime, the looked-up copy is released so only one instance is held. Then the
     * superclass runs, any pending focus is retried, and the shown event is recorded when
     * analytics logging is on.
     */
    @Override
    public void getStorage() {
        if (this.pendingLocationId != null) {
            Location2 restored = this.host.getStorage().getTask(this.pendingLocationId);
            if (this.location == null) {
                this.location = restored;
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("onResume() -> updated mLocation is ").append(this.location).toString();
                }
            } else {
                restored.release();
            }
            this.pendingLocationId = null;
        }
        super.getStorage();
        if (this.focusPending) {
            focusMapOnLocation();
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LOCATION_PREVIEWSCREEN_SHOWN);
        }
    }

    /**
     * Disables every entry whose flags have any bit in the low 28 bits set; flags 0x1 disable an
     * entry, while flags of exactly 0x10000000 leave it enabled.
     */
    public final void disableFlaggedDirectives(Menu directives) {
        for (MenuItem directive : directives) {
            if ((directive.getFlags() & 0xfffffff) != 0) {
                directive.setEnabled(false);
            }
        }
    }

    /**
     * Focus runs only on a resumed screen with active storage; otherwise the request is remembered
     * in focusPending. Posting to the handler defers the camera work to a later main-thread
     * message.
     */
    public void focusMapOnLocation() {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("focusMapOnLocation() mFocusOnLocation=").append(this.focusOnLocation)
                    .append(" mLocation=").append(this.location).toString();
        }
        if (canFocus()) {
            this.focusPending = false;
            this.handler.post(this.focusRunnable);
        } else {
            this.focusPending = true;
        }
    }

    /**
     * The location is released here only if the screen never started; a started screen hands it
     * off through restoreState2 or the delete path instead.
     */
    @Override
    public void onDestroy() {
        if (this.location != null && !isStarted) {
            this.location.release();
            this.location = null;
        }
        super.onDestroy();
    }

    /**
     * Both conditions must hold: the screen must be resumed and the host storage active.
     */
    public final boolean canFocus() {
        return isResumed() && this.host.getStorage().isActive();
    }

    /**
     * Builds the popup menu by element type: an avoidable POI gets only the avoid entry, and a
     * set-home or set-work search gets only its set entry. Other types get route entries,
     * restricted or not, then edit and remove entries, passenger-display pruning and, for range
     * ends, a station search.
     */
    @Override
    public void onUpdateDirectives2(Menu directives) {
        MenuItem.ItemRole none = MenuItem.ItemRole.NONE;
        super.onUpdateDirectives2(directives);
        // Every entry from the superclass is cleared; the avoid entry is added only while a route
        // exists, so without a route the menu is empty.
        if (this.mapElementType == MapElement.MapElementType.AVOIDABLE_POI) {
            directives.clear();
            if (this.routeTask.getRouteData() != null) {
                directives.addSimpleItem(none, R.id.navui_directive_avoid_toll_gates_id, 0)
                        .setSummary(this.context.getResources().getString(R.string.navui_avoid_short))
                        .setIconRes(NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapContextPopupAvoidPartOfRouteIcon))
                        .setSubtitleRes(2097153).setIndex(1024)
                        .setListener(this.avoidPoiClickListener);
            }
            return;
        }
        // The set-home search flow disables all flagged entries and leaves only set-home enabled,
        // with setHomeWorkClickListener attached.
        if (SearchScreen.SearchAction.SET_HOME.equals(this.searchVerb)) {
            disableFlaggedDirectives(directives);
            directives.getItemAt(R.id.navui_directive_set_home_id).setIndex(1114112).setListener(this.setHomeWorkClickListener).setEnabled(true);
            return;
        }
        if (SearchScreen.SearchAction.SET_WORK.equals(this.searchVerb)) {
            disableFlaggedDirectives(directives);
            directives.getItemAt(R.id.navui_directive_set_work_id).setIndex(1114112).setListener(this.setHomeWorkClickListener).setEnabled(true);
            return;
        }
        // Route editing is restricted when the route has charging times. It is also restricted
        // when the location sits exactly on the route's start coordinate, compared by exact
        // latitude and longitude equality, and the item is a recent destination or favorite.
        RouteTask route = this.routeTask.getRouteData();
        boolean restrictRouteEditing;
        if (!(route != null && ((RouteSummary) route.getGuidance()).hasChargingTimes())) {
            boolean isRouteStart;
            if (this.location != null) {
                RouteTask currentRoute = this.routeTask.getRouteData();
                if (currentRoute != null) {
                    RouteRequest plan = currentRoute.getRouteOptions();
                    if (plan != null) {
                        GeoPoint start = plan.getStartLocation().getCoordinate();
                        GeoPoint current = this.location.getCoordinate();
                        if (start.getLatitude() == current.getLatitude() && start.getLongitude() == current.getLongitude()) {
                            isRouteStart = true;
                        } else {
                            plan.reset();
                            isRouteStart = false;
                        }
                    } else {
                        isRouteStart = false;
                    }
                } else {
                    isRouteStart = false;
                }
            } else {
                isRouteStart = false;
            }
            restrictRouteEditing = isRouteStart
                    && (MapElement.MapElementType.RECENT_DESTINATION.equals(this.mapElementType)
                    || MapElement.MapElementType.FAVORITE.equals(this.mapElementType));
        } else {
            restrictRouteEditing = true;
        }
        // When restricted, add-stop and new-route are disabled, and drive and plan launch the home
        // screen instead of going through the map element.
        if (restrictRouteEditing) {
            MenuItem addStop = directives.getItemAt(R.id.navui_directive_add_waypoint_id);
            if (addStop != null) {
                addStop.setEnabled(false);
            }
            MenuItem newRoute = directives.getItemAt(R.id.navui_directive_map_ctx_new_route_id);
            if (newRoute != null) {
                newRoute.setEnabled(false);
            }
            DirectiveUtilsKt.enableDrive(directives, this.context, new HomeScreenLauncher(this));
            DirectiveUtilsKt.enablePlan(directives, this.context, new HomeScreenLauncher(this));
        } else {
            // In the normal case drive, plan and new route go through focusListener, so they end
            // in onLocationChanged with the element's location.
            DirectiveUtilsKt.enableAddStop(directives, this.context, this.contextPopupDirectives.addWayPointListener);
            DirectiveUtilsKt.enableNewRoute(directives, this.context, this.focusListener);
            DirectiveUtilsKt.enableDrive(directives, this.context, this.focusListener);
            DirectiveUtilsKt.enablePlan(directives, this.context, this.focusListener);
        }
        // The edit entry runs a special-location-selection action whose URI names this screen and
        // carries backStackToken as "returnTo". The remove entry uses deleteLocationListener.
        if (this.allowedToModify) {
            MenuItem editLocation = directives.addSimpleItem(none, R.id.navui_directive_edit_location_id, 0)
                    .setSummary(this.context.getResources().getString(R.string.navui_editlocation)).setIndex(1074135040)
                    .setIconRes(NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapContextPopupEditLocationIcon));
            Uri.Builder builder = ((SearchScreenUriBuilder) this.host.getMapStyle()).buildActionUri(StartSpecialLocationSelectionAction.class);
            builder.appendPath(LocationPreviewScreen.class.getSimpleName());
            builder.appendQueryParameter("returnTo", this.backStackToken);
            editLocation.setAction(this.host.resolveItem(builder.build())).setEnabled(true);
            directives.addSimpleItem(none, R.id.navui_directive_remove_location_id, 0)
                    .setSummary(this.context.getResources().getString(R.string.navui_remove_location))
                    .setIconRes(NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapContextPopupDeleteSelectedLocationIcon))
                    .setIndex(393216).setListener(this.deleteLocationListener);
        } else {
            directives.remove(R.id.navui_directive_rename_place_id);
        }
        // Any host other than the default identifier is treated as a passenger display: its
        // unneeded entries are removed, and A-to-B entries go too unless the passenger-display
        // A-to-B setting is true.
        if (!AppContextIdentifier.DEFAULT_IDENTIFIER.equals(this.host.getIdentifier())) {
            DirectiveUtilsKt.removeDirectivesNotNeededForPD(directives);
            boolean hasATOBPD = this.host.getSystemPort().getDefaultSettings().getBoolean("com.obsatro.navui.settings.feature.atob_passenger_display", false);
            if (!hasATOBPD) {
                DirectiveUtilsKt.removeAtoBDirectivesForPD(directives);
            }
        }
        // A range-end item gets a station-search entry with a fuel icon for combustion engines and
        // an electric icon otherwise; the minimum index presumably places it first.
        if (this.mapElementType == MapElement.MapElementType.ROUTE_END_RANGE) {
            int icon = ((VehicleProfile) this.vehicleProfileTask.getProfile()).preferredEngineType == VehicleProfileTask.VehicleProfile.EngineKind.COMBUSTION_ENGINE
                    ? NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapContextPopupAddFuelStationIcon)
                    : NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapContextPopupAddElectricStationIcon);
            directives.addSimpleItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_search_energy_station, 0).setIconRes(icon)
                    .setTitle(this.context.getResources().getString(R.string.navui_search_charging_station)).setIndex(Integer.MIN_VALUE)
                    .setAction(this.host.resolveItem(LowRangeStationSearchAction.uri));
        }
    }

    /**
     * With a shield, one label request goes to the road-shield service and the result is handled
     * per slot. Without a shield the slot's display data is set to null and its text to "",
     * clearing both.
     */
    public final void loadPrilaRia(TelriRex shield, PrilaRiaSlot slot) {
        if (shield != null) {
            PrilaRiaDisplayDataRequest request = new PrilaRiaDisplayDataRequest(shield, false, 1.0F, this.popupView.getPrilaRiaLabelSizeCalculator());
            this.prilaRiaService.loadLabels(Collections.singletonList(request), new PrilaRiaLabelsCallback(this, slot));
        } else {
            this.popupModel.putObject(slot.displayDataKey, null);
            this.popupModel.putString(slot.textKey, "");
        }
    }

    /**
     * Raises one popup flag according to the type's ordinal, falling back to the type derived from
     * the location. For example ordinal 5 sets trafficFlag to 3 and ordinal 33 sets
     * routeEndRangeFlag to 1. Ordinals without a case change nothing, and the flags are pushed
     * with setMapStyle either way.
     */
    public final void updatePopupProperties() {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("updateMapCtxPopupProperties() for MapElement.Type: ").append(this.mapElementType).toString();
        }
        MapElement.MapElementType type = this.mapElementType;
        if (type == null) {
            type = locationTypeOf(this.location);
        }
        if (DebugFlags.DEBUG_UI) {
            String message = "updateMapCtxPopupProperties for mapElement.Type:" + type;
        }
        if (type != null) {
            switch (type.ordinal()) {
                case 0:
                    this.popupProperties.locationFlag = 3;
                    break;
                case 2:
                    this.popupProperties.locationFlag = 3;
                    break;
                case 5:
                    this.popupProperties.trafficFlag = 3;
                    break;
                case 7:
                    this.popupProperties.favoriteFlag = 3;
                    break;
                case 10:
                    this.popupProperties.itemFlag = 1;
                    break;
                case 11:
                    this.popupProperties.homeFlag = 3;
                    break;
                case 12:
                    this.popupProperties.workFlag = 3;
                    break;
                case 13:
                    this.popupProperties.routeViaFlag = 3;
                    break;
                case 14:
                    this.popupProperties.recentDestinationFlag = 3;
                    break;
                case 16:
                    this.popupProperties.safetyLocationFlag = 3;
                    break;
                case 17:
                    this.popupProperties.highwayExitFlag = 3;
                    break;
                case 18:
                    this.popupProperties.vehicleRestrictionFlag = 3;
                    break;
                case 19:
                    this.popupProperties.lowEmissionZoneFlag = 3;
                    break;
                case 22:
                    this.popupProperties.markedLocationFlag = 3;
                    break;
                case 23:
                    this.popupProperties.frozenLocationFlag = 3;
                    break;
                case 24:
                    this.popupProperties.sdkItemFlag = 3;
                    break;
                case 28:
                    this.popupProperties.destinationFlag = 3;
                    break;
                case 33:
                    this.popupProperties.routeEndRangeFlag = 1;
                    break;
                case 34:
                    this.popupProperties.avoidablePoiFlag = 3;
                    break;
                case 35:
                    this.popupProperties.locationFlag = 1;
                    break;
                default:
                    break;
            }
        } else if (DebugFlags.DEBUG_ERRORS) {
            new StringBuilder("could not determine element type ! mMapElementType:").append(this.mapElementType)
                    .append(" mLocation:").append(this.location).toString();
        }
        setMapStyle(this.popupProperties);
    }

    /**
     * Only route-selection results are handled: the primary result is preferred and the secondary
     * is used only when there is no primary. Either is copied, so the screen owns its location.
     * Focus is then requested; because the runnable is posted, the popup flags updated right after
     * are in place before it runs.
     */
    @Override
    public void onComplete(ActionHost action) {
        super.onComplete(action);
        if (action instanceof RouteSelectionAction) {
            RouteSelectionAction selectionAction = (RouteSelectionAction) action;
            Location2 primary = selectionAction.getPrimaryRoute();
            Location2 secondary = selectionAction.getSecondaryRoute();
            if (primary != null) {
                this.location = primary.copy();
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("onActionComplete() -> updated mLocation is ").append(this.location).toString();
                }
            } else if (secondary != null) {
                this.location = secondary.copy();
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("onActionComplete() -> updated mLocation is ").append(this.location).toString();
                }
            }
            if (this.location != null) {
                this.focusOnLocation = true;
                focusMapOnLocation();
                updatePopupProperties();
            }
        }
    }

    /**
     * Runs the wrapped camera callback only while the screen can still focus, otherwise marks the focus as pending.
     */
    public final class ResumeAwareCallback implements app.mapview.MapController.CompletionCallback {
        /**
         * The camera callback to run; when the screen cannot focus it is skipped, and the whole
         * focusRunnable is posted again later instead.
         */
        public final app.mapview.MapController.CompletionCallback delegate;

        private ResumeAwareCallback(app.mapview.MapController.CompletionCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run2() {
            if (LocationPreviewScreenImpl.this.canFocus()) {
                this.delegate.run2();
            } else {
                LocationPreviewScreenImpl.this.focusPending = true;
            }
        }
    }

    /**
     * Pairs the display-data and text attributes of each road-shield slot, so loadPrilaRia can
     * fill or clear the right pair of keys for a primary or secondary shield.
     */
    public enum PrilaRiaSlot {
        PRIMARY(NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_TEXT),
        SECONDARY(NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_TEXT);

        public final NavLocationPreviewView.LocationPreviewAttribute displayDataKey;
        public final NavLocationPreviewView.LocationPreviewAttribute textKey;

        PrilaRiaSlot(NavLocationPreviewView.LocationPreviewAttribute displayDataKey, NavLocationPreviewView.LocationPreviewAttribute textKey) {
            this.displayDataKey = displayDataKey;
            this.textKey = textKey;
        }
    }
}
