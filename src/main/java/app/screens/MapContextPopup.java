/*
 * Builds the map context popup's action buttons and nested context menu for the selected map
 * element, and handles what its items trigger. The constructor looks up route, simulation and
 * settings services and registers the popup with the shared model. onEvent caches the parsed menu;
 * rebuildPopup then derives a bit mask from the current route, keeps only the items that pass that
 * mask and the element type's entry in directiveBitmasks, and publishes button items and a list
 * adapter tree into the model. The MenuListener fields each act for one item, mostly by waiting
 * for the element's location and resolving an action URI, while onIntValue handles items chosen by
 * id. setDirectivesDisabled toggles flagged items and rebuilds.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NorteFenTypeScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.MoreInformationScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.AddMyPlaceAction;
import com.obsatro.navui.appkit.action.AddWayPointAction;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.appkit.action.ExportRoutesAction;
import com.obsatro.navui.appkit.action.LaunchScreenAction;
import com.obsatro.navui.appkit.action.ReportRiskZoneAction;
import com.obsatro.navui.appkit.action.ReportSpeedCameraAction;
import com.obsatro.navui.appkit.action.SetDeparturePointAction;
import com.obsatro.navui.appkit.action.StartNorteFenAction;
import com.obsatro.navui.appkit.action.StartRenameAction;
import com.obsatro.navui.appkit.action.StartSpecialLocationSelectionAction;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action.SearchScreenUriBuilder;
import app.action2.ActionHost;
import app.action2.ActionKeys;
import app.action2.NorteFenActions;
import app.context.EventListener;
import app.context.ScreenComponent;
import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.value.PositionSample;
import app.core.value.RouteElement;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.IdentityFunction;
import app.data.Mapper;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.directive.inflate.SigDirectiveSet;
import app.kit.NavAppContext;
import app.support.Log2;
import app.map.defaultmap.MapElement;
import app.nav.ui.BaseContextPopupController;
import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;
import app.nav.ui.EvChargingSettings;
import app.navui.binding.ContextualMenuItemBinder;
import app.navigation.guidance.BoundedLabelMap;
import app.reporting.ScreenHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.text.IntValueListener;
import app.ui.callbacks.ViewStateListener;
import app.util.DebugFlags;
import app.util.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class acts as the Model for the list items and action buttons of the Map context popup.
 * It listens to various events and updates the popup as well.
 */
public class MapContextPopup
        implements EventListener, IntValueListener, BaseContextPopupController.PopupSetupHandler {

    /**
     * Callbacks given by the owning screen. Many listeners cast this to MapInteractionController
     * to reset the map interaction, so the object passed in must also be of that type or those
     * casts throw ClassCastException.
     */
    public final RouteCallbacks popupScreen;

    /**
     * Looked up in the constructor. rebuildPopup reads its route settings to decide comparison
     * mode, and avoidRouteObjectsListener falls back to its route result when the current route
     * has no request options.
     */
    public RoutePlanningTask routePlanningTask;

    /**
     * Main source of current route data; rebuildPopup, canAvoidSegment and several listeners query
     * it on each call instead of caching what it returns.
     */
    public CurrentRouteTask currentRouteTask;

    /**
     * Position simulation task. Its state picks between mask bits 0x1000 and 0x2000 in
     * rebuildPopup, and debugSetPosition moves its coordinates; rebuildPopup tolerates null here,
     * debugSetPosition does not.
     */
    public BelleRioTask belleRioTask;

    /**
     * Supplies route validity for the item filter in rebuildPopup, and receives the changed route
     * settings or the newly selected route from the listeners.
     */
    public UpdateRouteTask updateRouteTask;

    /**
     * Consulted only by addWayPointListener, where a proposed route for the app's identifier
     * allows a waypoint to be added when there is no current route.
     */
    public ProposedRoutePlanningTask proposedRoutePlanningTask;

    /**
     * Global settings store; every key read from it is a boolean passed false as the default, so
     * items and behaviour behind these keys stay off when the key is absent.
     */
    public final SettingsStore featureFlags;

    /**
     * Taken from the constructor's context; used to load the road-type labels and the separator
     * and ellipsis strings.
     */
    public final Resources resources;

    /**
     * Formats the set of avoided road types into the summary of the avoid-route-objects item;
     * rebuildPopup reads its fields directly instead of calling a method on it.
     */
    public final BoundedLabelMap<PositionSample.RoadType> typeLabelFormatter;

    /**
     * Named settings store; only the route comparison panel key is read from it, with false as the
     * default.
     */
    public final PreferenceStore settingsStore;

    /** Temporally cache parsed {@link Menu}. */
    public Menu directiveSet;

    /** Temporally cache parsed {@code Avoid route objects}  menu item. */
    public MenuItem avoidObjectsDirective;

    /** Ids of directives that were disabled by {@link #setDirectivesDisabled(boolean)}. */
    public final HashSet<Integer> forcedEnabledIds = new HashSet<Integer>();

    public Mapper<Uri, Uri> uriMapper = IdentityFunction.INSTANCE;

    /** Map element the popup is shown for. */
    public MapElement mapElement;

    /**
     * The constructor and listeners cast this to NavAppContext or use it to resolve action URIs
     * into ActionHost objects, so it must be that type.
     */
    public final AppContext appContext;
    /**
     * Shared model the popup writes into: the button item list and the top-level list adapter,
     * under MapContextKey keys that refreshPopup can also clear to null.
     */
    public final Model<MapScreenController.MapContextKey> model;
    /**
     * Used for resources, for the max-items theme attribute and to create each ListItemAdapter
     * built in rebuildPopup.
     */
    public final Context context;
    /** Max items in context menu. */
    public final int maxMenuItems;

    /** Directive mask computed for the current route state. */
    public int directiveMask;

    /**
     * Everything the popup later reads is fetched here once; the task fields are stored as
     * returned by getService and are not refreshed afterwards.
     */
    public MapContextPopup(final AppContext appContext,
                           final Model<MapScreenController.MapContextKey> model,
                           final RouteCallbacks callbacks, final Context context) {
        this.context = context;
        this.appContext = appContext;
        this.model = model;
        // Registers this popup, which is an IntValueListener, as the model's callback for the
        // popup click listener key, before any other field is set.
        model.addModelCallback(
                MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, this);
        popupScreen = callbacks;
        resources = context.getResources();

        // A LinkedHashMap keeps insertion order, and the formatter walks labels in that order, so
        // the summary always lists toll roads, ferries, carpool lanes, unpaved roads and tunnels
        // in that sequence regardless of the avoided set's own order.
        Map<PositionSample.RoadType, String> typeLabels
                = new LinkedHashMap<PositionSample.RoadType, String>();
        typeLabels.put(PositionSample.RoadType.TOLL_ROAD, resources.getString(
                R.string.navui_routereplanning_route_object_toll_roads));
        typeLabels.put(PositionSample.RoadType.FERRY, resources.getString(
                R.string.navui_routereplanning_route_object_ferries));
        typeLabels.put(PositionSample.RoadType.HOV, resources.getString(
                R.string.navui_routereplanning_route_object_carpool_lanes));
        typeLabels.put(PositionSample.RoadType.UNPAVED, resources.getString(
                R.string.navui_routereplanning_route_object_unpaved_roads));
        typeLabels.put(PositionSample.RoadType.TUNNEL, resources.getString(
                R.string.navui_routereplanning_route_object_tunnels));

        String separator = resources.getString(R.string.navui_routereplanning_route_object_list_separator);
        String ellipsis = resources.getString(R.string.navui_dotdotdot);
        // Built with a limit of 2, an empty string, and the separator and ellipsis strings;
        // rebuildPopup reads its labels, maxEntries, prefix, suffix, separator and empty fields
        // when formatting several avoided types.
        typeLabelFormatter = new BoundedLabelMap<PositionSample.RoadType>(typeLabels, 2, "", separator, ellipsis);
        // Upper bound handed to NavUtils.flattenTree when the menu tree is built; 4 is the default
        // passed for when the theme attribute is not given.
        this.maxMenuItems = NavUtils.getAttrDataOrDefault(context, R.attr.navui_contextual_menu_max_items, 4);

        // Each task is looked up by class from the task context; only belleRioTask and
        // currentRouteTask are null-checked anywhere before use.
        this.belleRioTask = ((NavAppContext)this.appContext).taskContext.getService(
                BelleRioTask.class);

        this.routePlanningTask = ((NavAppContext)this.appContext).taskContext.getService(
                RoutePlanningTask.class);

        this.currentRouteTask = ((NavAppContext)this.appContext).taskContext.getService(
                CurrentRouteTask.class);
        this.updateRouteTask = ((NavAppContext)this.appContext).taskContext.getService(
                UpdateRouteTask.class);

        this.proposedRoutePlanningTask = ((NavAppContext)this.appContext).taskContext.getService(
                ProposedRoutePlanningTask.class);

        // featureFlags comes from the global settings while settingsStore is the store under the
        // fixed settings name; the two are read through different fields and keys.
        this.featureFlags = ((NavAppContext) this.appContext).settingsProvider.getGlobalSettings();
        this.settingsStore = ((NavAppContext)this.appContext).settingsProvider.getSettings(
                "com.obsatro.navui.settings");

        // The view state kit is requested asynchronously; lazyBinding must be assigned before
        // ifPresent is called on it here and again in onEvent.
        this.lazyBinding = ((NavAppContext) this.appContext).getKitComponent()
                .getKitAsync(ViewStateListener.class);
        this.lazyBinding.ifPresent(new ResultConsumer(this));
    }

    // -----------------------------------------------------------------
    // -- EventListener
    // -----------------------------------------------------------------

    @Override
    public void onEvent(Menu directiveSet) {
        // A null set fails fast with NullPointerException before any cached state is replaced.
        Objects.requireNonNull(directiveSet, "DirectiveSet is null");
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDirectiveSetChanged() set = " + directiveSet;
        }

        // Caches the set and its avoid-route-objects item; getItemAt may yield null, which
        // rebuildPopup checks before writing the formatted summary into it.
        this.directiveSet = directiveSet;
        this.avoidObjectsDirective = directiveSet.getItemAt(R.id.navui_directive_avoid_route_objects_id);

        // Forced-enabled ids refer to items of the previous set, so they are dropped;
        // setDirectivesDisabled refills them for the new set.
        forcedEnabledIds.clear();

        // Passes this popup to a ResultForwarder when the view state kit is available, after the
        // new set is cached so the forwarder sees it.
        lazyBinding.ifPresent(new ResultForwarder(this));
    }

    /**
     * Per element type, the bits an item's flags must share (flags & mask != 0) for that item to
     * appear for the type; a null entry makes the filter in rebuildPopup drop every item for that
     * type.
     */
    public static final Map<MapElement.MapElementType, Integer> directiveBitmasks;

    static {
        // Several types share a mask and so get the same items, for example CUSTOM_PUSH_PIN and
        // LDEVR_CHARGING_STOP both use 0x40, POI and AVOIDABLE_POI 0x400, CURRENT_LOCATION and
        // FROZEN_LOCATION 0x400000.
        Map<MapElement.MapElementType, Integer> directiveBitmaskMap =
                new EnumMap<MapElement.MapElementType, Integer>(MapElement.MapElementType.class);
        directiveBitmaskMap.put(MapElement.MapElementType.CUSTOM_PUSH_PIN, 0x40);
        directiveBitmaskMap.put(MapElement.MapElementType.LOCATION, 0x10370440);
        directiveBitmaskMap.put(MapElement.MapElementType.POI, 0x400);
        directiveBitmaskMap.put(MapElement.MapElementType.ROUTE, 0x10);
        directiveBitmaskMap.put(MapElement.MapElementType.ALTERNATIVE_ROUTE, 0x20);
        directiveBitmaskMap.put(MapElement.MapElementType.FAVORITE, 0x10000);
        directiveBitmaskMap.put(MapElement.MapElementType.HOME, 0x20000);
        directiveBitmaskMap.put(MapElement.MapElementType.DEPARTURE, 0x100);
        directiveBitmaskMap.put(MapElement.MapElementType.DESTINATION, 0x200);
        directiveBitmaskMap.put(MapElement.MapElementType.ROUTE_END_RANGE, 0x80000000);
        directiveBitmaskMap.put(MapElement.MapElementType.RECENT_DESTINATION, 0x100000);
        directiveBitmaskMap.put(MapElement.MapElementType.ROUTE_VIA, 0x800);
        directiveBitmaskMap.put(MapElement.MapElementType.ITEM, 0x200000);
        directiveBitmaskMap.put(MapElement.MapElementType.TRAFFIC, 0x1000000);
        directiveBitmaskMap.put(MapElement.MapElementType.AVOIDABLE_TRAFFIC_SEGMENT, 0x800000);
        directiveBitmaskMap.put(MapElement.MapElementType.CURRENT_LOCATION, 0x400000);
        directiveBitmaskMap.put(MapElement.MapElementType.SAFETY_LOCATION, 0x4000000);
        directiveBitmaskMap.put(MapElement.MapElementType.HIGHWAY_EXIT_INFO, 0x8000000);
        directiveBitmaskMap.put(MapElement.MapElementType.VEHICLE_RESTRICTION, 0x8);
        directiveBitmaskMap.put(MapElement.MapElementType.LOW_EMISSION_ZONE, 0x1000);
        // The following element types have no directive mask
        directiveBitmaskMap.put(MapElement.MapElementType.TURN, null);
        // Types stored with null still count as keys, so the size check below accepts them while
        // the filter hides all items for them.
        directiveBitmaskMap.put(MapElement.MapElementType.ROAD_INTERSECTION, null);
        directiveBitmaskMap.put(MapElement.MapElementType.MARKED_LOCATION, 0x1);
        directiveBitmaskMap.put(MapElement.MapElementType.FROZEN_LOCATION, 0x400000);
        directiveBitmaskMap.put(MapElement.MapElementType.SDK_ITEM, 0x10000000);
        directiveBitmaskMap.put(MapElement.MapElementType.TRACK_START, 0x80);
        directiveBitmaskMap.put(MapElement.MapElementType.TRACK_DESTINATION, 0x80000);
        directiveBitmaskMap.put(MapElement.MapElementType.TRACK_PREVIEW, 0x2000);
        directiveBitmaskMap.put(MapElement.MapElementType.TRACK_IS_CURRENT_ROUTE, 0x4000);
        directiveBitmaskMap.put(MapElement.MapElementType.TRACK_PART_OF_CURRENT_ROUTE, 0x8000);
        // There are no directive sets associated with the following element types:
        directiveBitmaskMap.put(MapElement.MapElementType.DECISION_POINT, null);
        directiveBitmaskMap.put(MapElement.MapElementType.DECISION_POINT_3D, null);
        directiveBitmaskMap.put(MapElement.MapElementType.WORK, 0x40000);
        directiveBitmaskMap.put(MapElement.MapElementType.ROUTE_SEGMENT, 0x20000000);
        directiveBitmaskMap.put(MapElement.MapElementType.AVOIDABLE_POI, 0x400);
        directiveBitmaskMap.put(MapElement.MapElementType.LDEVR_CHARGING_STOP, 0x40);
        // An EnumMap's size counts every key put, including those mapped to null, so a type
        // missing from the map fails class initialisation and the first use of the class throws
        // ExceptionInInitializerError.
        if (directiveBitmaskMap.size() != MapElement.MapElementType.values().length) {
            throw new IllegalStateException("MapElementType has been added without updating directive map");
        }
        // Read-only view published as the static field; later puts through it throw
        // UnsupportedOperationException.
        directiveBitmasks = Collections.unmodifiableMap(directiveBitmaskMap);
    }

    /**
     * Recomputes the directive mask and rebuilds the action buttons and the context menu.
     */
    public final void rebuildPopup() {
        // Request kind that separates A-to-B plans from other route requests in the mask, filter
        // and listener checks below.
        final RouteRequest.RouteRequestKind planARoute = RouteRequest.RouteRequestKind.FROM_A_TO_B;
        int mask = 0;

        // With no element or no element type the method returns without touching the model, so
        // buttons and menu published earlier stay in place.
        if (mapElement == null) {
            return;
        }

        MapElement.MapElementType elementType = mapElement.type;
        if (elementType == null) {
            return;
        }

        // Without a route or without guidance the mask is 0x400000 alone, so only items whose
        // count is 0 or a subset of 0x400000 pass the count test.
        final RouteTask route = currentRouteTask.getRouteData();
        if (route == null || route.getGuidance() == null) {
            // No guidance
            mask = 0x400000;
        } else {
            // Comparison mode needs route settings that are not started or are complete, and the
            // comparison panel setting, which defaults to false.
            boolean showComparison = (this.routePlanningTask.getRouteSettings().isNotStarted() || this.routePlanningTask.getRouteSettings().isComplete()) && this.settingsStore.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);

            // When calculating, the value of currentRouteTask.isReady(), is false, the
            // request-kind, via, pause, save and simulation bits below are added.
            final boolean calculating = currentRouteTask.isReady();
            final RouteRequest routeRequest = route.getRouteOptions();
            final boolean isPlanARouteRequest = planARoute.equals(routeRequest.getRequestKind());
            // A request counts as temporary only if it is also an A-to-B plan; the same holds for
            // the save bit's feature flag.
            final boolean isTemp = isPlanARouteRequest && routeRequest.isTemporary();
            final boolean isSaveVisible = isPlanARouteRequest && this.featureFlags.getBoolean("com.obsatro.navui.pubsub.save_changes_to_route_enabled", false);
            final boolean isRouteInvalid = route.isBlocked();
            final boolean preferChangePlanned = isRouteInvalid && isPlanARouteRequest;
            // Guidance is non-null in this branch and is cast to RouteSummary, so the guidance
            // object must be of that type.
            final boolean isChargingPlanned = (((RouteSummary)route.getGuidance()).hasChargingTimes());
            final boolean isRouteWithVias = !routeRequest.getViaPoints().isEmpty();

            // Cases are checked in priority order and each one replaces the mask: comparison mode,
            // an alternative route element, an invalid route, and otherwise the full route mask
            // built below.
            if (showComparison) {
                mask = 0x100000;
            } else if (MapElement.MapElementType.ALTERNATIVE_ROUTE.equals(elementType)) {
                mask = 0x00000040;
            } else if (isRouteInvalid) {
                // An invalid route gives 0x00010000 for A-to-B requests and 0x00020000 for others;
                // only the latter lets the simulation bits below be added.
                if (preferChangePlanned) {
                    mask = 0x00010000;
                } else {
                    mask = 0x00020000;
                }
            } else {
                // Example: a non-temporary A-to-B route without charging, calculating false, no
                // vias, not paused, save hidden: 0x200001 | 0x81 = 0x200081, | 0x400000 =
                // 0x600081, | 0x601 = 0x600681, | 0x8000 = 0x608681.
                mask = 0x200001;
                if (!isTemp) {
                    mask |= 0x81;
                }

                if (!isChargingPlanned) {
                    // There is no charging planned along this route
                    mask |= 0x400000;
                }

                if (!calculating) {
                    if (isPlanARouteRequest) {
                        mask |= 0x601;
                    } else {
                        mask |= 0x801;
                    }

                    if (isRouteWithVias) {
                        mask |= 0x200;
                    }

                    if (this.currentRouteTask.isPaused()) {
                        mask |= 0x4000;
                    } else {
                        mask |= 0x8000;
                    }

                    if (isSaveVisible) {
                        mask |= 0x100;
                    }
                }

                // avoid directives
                final EnumSet<PositionSample.RoadType> avoidables = route.getAvoidances();
                int avoidableMask = 0;
                if (avoidables != null) {
                    // A single avoided type maps to a fixed value by exact set equality; an empty
                    // set falls through to the final else and adds nothing.
                    if (avoidables.equals(EnumSet.of(PositionSample.RoadType.UNPAVED))) {
                        avoidableMask = 0x5;
                    } else if (avoidables.equals(EnumSet.of(PositionSample.RoadType.HOV))) {
                        avoidableMask = 0x9;
                    } else if (avoidables.equals(EnumSet.of(PositionSample.RoadType.FERRY))) {
                        avoidableMask = 0x11;
                    } else if (avoidables.equals(EnumSet.of(PositionSample.RoadType.TOLL_ROAD))) {
                        avoidableMask = 0x3;
                    } else if (avoidables.equals(EnumSet.of(PositionSample.RoadType.TUNNEL))) {
                        avoidableMask = 0x80001;
                    } else if (avoidables.size() > 1) {
                        // many of them
                        avoidableMask = 0x21;
                        // For sets of two or more types the summary is built inline: matching
                        // labels are taken in the formatter's order, the first preceded by the
                        // prefix and each later one by the suffix, and once maxEntries labels are
                        // in, the suffix and separator are appended and the loop stops.
                        final BoundedLabelMap<PositionSample.RoadType> formatter = typeLabelFormatter;
                        if (avoidables.isEmpty()) {
                            throw new IllegalArgumentException("Types to format are empty");
                        }
                        final StringBuilder builder = new StringBuilder();
                        int labelCount = 0;
                        for (Map.Entry<PositionSample.RoadType, String> entry : formatter.labels.entrySet()) {
                            if (!avoidables.contains(entry.getKey())) {
                                continue;
                            }
                            if (labelCount >= formatter.maxEntries) {
                                builder.append(formatter.suffix);
                                builder.append(formatter.separator);
                                break;
                            }
                            if (labelCount > 0) {
                                builder.append(formatter.suffix);
                            } else {
                                builder.append(formatter.prefix);
                            }
                            builder.append(entry.getValue());
                            labelCount++;
                        }
                        // When no label of the formatter matches any avoided type, the empty
                        // string is used, which then clears the avoid bits below.
                        if (labelCount == 0) {
                            builder.append(formatter.empty);
                            if (DebugFlags.DEBUG_UI) {
                                String.format("Formatting %s and enum string mapping contains %s, use default string [%s]",
                                        avoidables, formatter.labels.keySet(), formatter.empty);
                            }
                        }
                        final String objectsFormattedString = builder.toString();
                        // The summary is written only when the avoid item exists and the text is
                        // non-empty; otherwise the 0x21 bits are withdrawn, so an item whose count
                        // needs them fails the count test later.
                        if (avoidObjectsDirective != null && !objectsFormattedString.isEmpty()) {
                            avoidObjectsDirective.setSummary(objectsFormattedString);
                        } else {
                            avoidableMask = 0x0;
                        }
                    } else {
                        avoidableMask = 0x0;
                    }
                }
                mask |= avoidableMask;
            }

            // Simulation bits are added only when the mask holds 0x1 or 0x20000, the route is not
            // calculating and the task exists; comparison mode's 0x100000 holds neither bit.
            // Example: the 0x608681 mask above becomes 0x609681 with the simulation STARTED,
            // 0x60A681 otherwise.
            if ((mask & 0x1) != 0 || (mask & 0x20000) != 0) {
               if (!calculating && (belleRioTask != null)) {
                   if (belleRioTask.getState() == BelleRioTask.SimulationState.STARTED) {
                       mask |= 0x1000;
                   }  else {
                       mask |= 0x2000;
                   }
               }
            }
        }

        // Stored in the field because the filter below reads it through this.directiveMask.
        this.directiveMask = mask;

        if (DebugFlags.DEBUG_DIRECTIVES) {
            Integer.toHexString(mask);
            Integer.toHexString(directiveBitmasks.get(elementType));
        }

        // directiveSet must already be set by onEvent, or this throws NullPointerException; items
        // are removed from the returned list through its iterator.
        List<MenuItem> directives = directiveSet.sortedCopy(SigDirectiveSet.ORDER_BY_PRIORITY);

        final Iterator<MenuItem> iter = directives.iterator();
        while (iter.hasNext()) {
            final MenuItem directive = iter.next();

            // Route data, request options, element type and route validity are read again for each
            // item.
            RouteTask routeData = this.currentRouteTask.getRouteData();
            boolean retainItem = true;

            RouteRequest routeOptions = null;
            if (routeData != null) {
                routeOptions = routeData.getRouteOptions();
            }
            MapElement.MapElementType type = this.mapElement.type;

            boolean routeValid = this.updateRouteTask.isRouteValid();

            // An item is dropped when its count is non-zero and not wholly contained in the mask,
            // when it is disabled and not forced, when the element type has no mask or shares no
            // bit with the item's flags, or when flag 2 needs a valid route or flag 4 an invalid
            // one. Example: count 0x5 against mask 0x608685 gives 0x5, so it stays.
            if ((directive.getCount() != 0
                    && (this.directiveMask & directive.getCount()) != directive.getCount())

                  || (!directive.isEnabled() && !this.forcedEnabledIds.contains(directive.getId()))

                  || directiveBitmasks.get(type) == null
                  || ((directive.getFlags() & directiveBitmasks.get(type)) == 0)

                  || (directive.isFlagSet(2) && !routeValid)
                  || (directive.isFlagSet(4) && routeValid)) {
                retainItem = false;

            } else if (routeData != null && directive.getId() == R.id.navui_directive_skip_waypoint_id) {
                RouteRequest request = routeData.getRouteOptions();
                Location2 location = this.mapElement.getLocation();
                retainItem = request.getViaPoints().contains(location);

            } else if ((directive.getId() == R.id.navui_directive_more_information_id) &&
                    (type == MapElement.MapElementType.ITEM)) {
                // More information on an ITEM stays when its location is unknown, or is a fuel
                // station whose category is not CITY_CENTER; any other location type is dropped.
                Location2 location = this.mapElement.getLocation();
                if (location != null) {
                    retainItem = (location instanceof FuelStationWaypoint) && ((FuelStationWaypoint) location).getTimes().getCategory() != Place2.PlaceCategory.CITY_CENTER;
                } else {
                    retainItem = true;
                }
            } else if (directive.getId() == R.id.navui_directive_report_speed_camera_id) {
                // Both report items need their enabled and visible flags on and the legal-policy
                // hiding flag off, all read with false as the default.
                retainItem = featureFlags.getBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_enabled", false)
                        && featureFlags.getBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_visible", false)
                        && !featureFlags.getBoolean("com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy", false);
            } else if (directive.getId() == R.id.navui_directive_report_risk_zone_id) {
                retainItem = featureFlags.getBoolean("com.obsatro.navui.pubsub.reporting_risk_zone_enabled", false)
                        && featureFlags.getBoolean("com.obsatro.navui.pubsub.reporting_risk_zone_visible", false)
                        && !featureFlags.getBoolean("com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy", false);
            } else if (directive.getId() == R.id.navui_directive_skip_previous_stops_id) {
                // Only for non-A-to-B requests with a known location: the item stays if the
                // location is not the first waypoint and the element's route info has no via list
                // or lists it; otherwise retainItem stays true.
                Location2 location = this.mapElement.getLocation();
                if (routeOptions != null && !planARoute.equals(routeOptions.getRequestKind()) && location != null) {
                    Location2 firstVia = null;
                    if (!NavUtils.isEmptyCollection(routeOptions.getWaypoints())) {
                        firstVia = routeOptions.getWaypoints().get(0);
                    }
                    List<Location2> viaPoints = this.mapElement.getRouteInfo().getViaPoints();

                    retainItem = !location.equals(firstVia) && (viaPoints == null || viaPoints.contains(location));
                }
            } else if (directive.getId() == R.id.navui_directive_clear_departure_point_id &&
                    routeOptions != null && routeOptions.isSaved()) {
                retainItem = false;
            } else if (directive.getId() == R.id.navui_directive_export_track_id) {
                // Export needs a route whose isBlocked() is true and whose track has at least one
                // point.
                retainItem = routeData != null
                        && routeData.isBlocked()
                        && routeData.getTrack() != null
                        && routeData.getTrack().getPointCount() > 0;
            } else if ((directive.getId() == R.id.navui_directive_avoid_traffic_incident_id) ||
                    (directive.getId() == R.id.navui_directive_avoid_toll_ferry_or_car_shuttle_train_route_segment_id)) {
                // Both avoid-segment items share the decision of canAvoidSegment, which returns
                // false for an element with no route segment.
                retainItem = canAvoidSegment(this.mapElement.routeSegment);
            } else if (directive.getId() == R.id.navui_directive_search_for_parking) {
                // The parking search is dropped only for fuel-station locations whose category is
                // in EvChargingSettings.PARKING_TYPES.
                final Location2 location = this.mapElement.getLocation();
                retainItem = (!(location instanceof FuelStationWaypoint)) 
                          || !EvChargingSettings.PARKING_TYPES.contains(((FuelStationWaypoint) location).getTimes().getCategory());
            } else if (directive.getId() == R.id.navui_directive_add_waypoint_id) {
                // no waypoints for a route with planned charging stops
                retainItem = (routeData == null)
                        || (routeData.getGuidance() == null)
                        || (!((RouteSummary)routeData.getGuidance()).hasChargingTimes());
            } else if (directive.getId() == R.id.navui_directive_search_near_destination) {
                // Searching near the destination needs current route data.
                retainItem = (routeData != null);
            }

            // Removal goes through the iterator so the list can change during the loop without
            // ConcurrentModificationException.
            if (!retainItem) {
                iter.remove();
            }
        }

        if (DebugFlags.DEBUG_DIRECTIVES) {
            Log2.d("\tfiltered and priority ordered list = ", directives);
        }

        // Read with false as the default, so by default at most one button is shown.
        final boolean multipleButtons = featureFlags.getBoolean(
                "com.obsatro.navui.pubsub.map_context_popup_multiple_action_buttons_enabled", false);

        // Button candidates are the remaining items accepted by PrimaryRoutePredicate.
        final List<MenuItem> primaryRouteDirectives = Lists.filter(directives, PrimaryRoutePredicate.INSTANCE);
        final List<MenuItem> buttonDirectives;

        /*
         * Without multiple buttons only one of the primary directives becomes a button.
         * The button directives are removed from the menu tree.
         */
        if (multipleButtons || primaryRouteDirectives.isEmpty()) {
            // With multiple buttons every candidate becomes a button; an empty candidate list also
            // passes through here and leaves the menu unchanged.
            buttonDirectives = primaryRouteDirectives;
        } else {
            // Otherwise the single button is the candidate with the lowest getOrder value.
            buttonDirectives = Collections.singletonList(
                    Collections.min(primaryRouteDirectives, Comparator.comparingInt(MenuItem::getOrder)));
        }

        // Button items are removed from the menu list so they do not appear both as button and
        // menu entry.
        directives.removeAll(buttonDirectives);
        // The button list, possibly empty, is published before the menu adapter is built.
        model.putObject(
                MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, buttonDirectives);

        // The remaining items become a tree, which is reduced according to maxMenuItems and
        // flattened into buffer; the code relies on the root being the first element of buffer.
        TreeNode tree = SigDirectiveSet.buildTree(directives);
        NavUtils.flattenTree(tree, maxMenuItems);
        ArrayAdapter<ContextualMenuItemBinder> top = new ListItemAdapter<>(context);
        List<TreeNode<Menu.MenuSlot>> buffer = new ArrayList<>();
        NavUtils.flattenInto(tree, buffer);
        buffer.remove(0); // remove root node

        // parents is a stack of adapters for the enclosing levels. Example with node depths 2, 3,
        // 3, 2: A goes into top; B at depth 3 pushes top, a new adapter becomes A's SUB_MENU and
        // takes B; C joins it; D at depth 2 pops once, back to top.
        LinkedList<ArrayAdapter<ContextualMenuItemBinder>> parents = new LinkedList<>();
        ArrayAdapter<ContextualMenuItemBinder> current = top;
        ContextualMenuItemBinder previousItem = null;
        int currentDepth = 2; // depth of top level is 2 - root + 1

        for (TreeNode n : buffer) {
            final int newDepth = n.depth();
            // A deeper node opens a sub-menu attached to the item added just before it.
            if (newDepth > currentDepth) {
                parents.addFirst(current);
                ArrayAdapter<ContextualMenuItemBinder> back = new ListItemAdapter<>(context);
                // the new level is the sub menu of the previously added item
                if (previousItem != null) {
                    previousItem.getModel().putObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU, back);
                }
                current = back;
                currentDepth = newDepth;
            } else if (currentDepth > newDepth) {
                // A shallower node pops one adapter per level of difference, so current returns to
                // the adapter for that depth.
                for (int i = currentDepth; i > newDepth; --i) {
                    current = parents.removeFirst();
                }
                currentDepth = newDepth;
            }
            // Each node gets its own binder; a slot without an item shows only its key's label as
            // a group heading.
            ContextualMenuItemBinder menuModel = new ContextualMenuItemBinder(appContext.getTrafficPort().getControlContext());
            previousItem = menuModel;
            Menu.MenuSlot slot = (Menu.MenuSlot) n.value;
            if (slot.item == null) {
                menuModel.getModel().putCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT, slot.key.label);
            } else {
                // Item slots carry summary, icon and enabled state, a listener for clicks while
                // disabled, and the item itself as tag.
                menuModel.getModel().putCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT, slot.item.getSummary());
                menuModel.getModel().putInt(NavContextualMenuItem.MenuItemProperty.ICON_ID, slot.item.getIconRes());
                menuModel.getModel().putBoolean(NavContextualMenuItem.MenuItemProperty.ENABLED, slot.item.isEnabled());
                final TreeNode treeNode = n;
                menuModel.getModel().addModelCallback(NavContextualMenuItem.MenuItemProperty.DISABLED_CLICK_LISTENER, new ItemClickListener(treeNode));
                menuModel.tag = slot.item;
            }
            current.add(menuModel);
        }

        // The top-level adapter is published last, after all sub-menu adapters have been filled
        // through it.
        model.putObject(
                MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, top);
    }

    /**
     * Disables or re-enables the directives flagged for it, depending on the reported view state.
     */
    public final ViewStateListener.ViewStateHandler popupVisibilityListener
            = new ViewStateListener.ViewStateHandler() {
        @Override
        public void onSuccess() {
            // Success re-enables the flagged items, failure disables them; both paths end in
            // rebuildPopup through setDirectivesDisabled.
            setDirectivesDisabled(false);
        }
        @Override
        public void onFailure() {
            setDirectivesDisabled(true);
        }
    };

    /**
     * Assigned once in the constructor; onEvent and the constructor pass handlers to it through
     * ifPresent.
     */
    public final Result2<ViewStateListener> lazyBinding;

    /**
     * Takes the popup's app context; a null context throws IllegalStateException, and location
     * must be non-null because its persistent string is stored.
     */
    public static ActionHost createAddFavoriteAction(final MapContextPopup popup,
            final Location2 location, final String defaultName, final boolean fromMarked) {
        if (popup.appContext == null) {
            throw new IllegalStateException("AppContext is null");
        }
        Uri uri = null;
        ActionHost favoriteAction;
        final ScreenComponent currentScreen = popup.appContext.getSystemPort()
                .getComponent(ScreenHost.class).getCurrentScreen();
        // A marked location chosen while the location preview screen is current uses the
        // special-location URI; every other case uses the start-add-favorite URI.
        if (fromMarked && (currentScreen instanceof LocationPreviewScreen)) {
            uri = Uri.parse("action://AddSpecialLocationToMyPlaces");
            favoriteAction = popup.appContext.resolveItem(uri);
        } else {
            uri = Uri.parse("action://StartAddFavoriteLocation");
            favoriteAction = popup.appContext.resolveItem(uri);
        }

        // The resolved action receives the location as its persistent string and the suggested
        // name, which may be null.
        favoriteAction.setValue(AddMyPlaceAction.locationPersistKey, location.toPersistentString());
        favoriteAction.setValue(AddMyPlaceAction.locationNameKey, defaultName);

        return favoriteAction;
    }

    //
    // -- Menu listeners / event handling
    //

    public final MenuListener elementActionListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            // The field is copied to a local once; with no element only the interaction reset
            // runs.
            final MapElement element = mapElement;
            if (element != null) {
                // ElementActionHandler receives the item and is called back with the element's
                // location.
                element.setLocationListener(new ElementActionHandler(menuItem));
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    public final MenuListener homeScreenMapListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            // The action source is recorded as the id of the home-screen map source, converted to
            // a string.
            ActionSourceReporter.setActionSource(appContext, String.valueOf(R.id.home_screen_map_action_source));
            ((MapInteractionController) popupScreen).scheduleResetTask(true);

            ScreenComponent screen = appContext.getSystemPort().getComponent(ScreenHost.class).getCurrentScreen();

            // Only when the current screen is the map screen is its popup re-enabled and its map
            // state reset.
            if (screen instanceof MapScreenController) {
                ((MapScreenController) screen).mapContextController.popupEnabled = true;
                ((MapScreenController) screen).mapContext.resetMapState();
            }
        }
    };

    /**
     * Both navigate listeners wrap this popup in AppContextReadyListener, one with each search
     * action instance.
     */
    public final MenuListener navigateHereListener = new AppContextReadyListener(this, NearPointSearchAction.INSTANCE);
    public final MenuListener navigateHereAltListener = new AppContextReadyListener(this, NearbySearchAction.INSTANCE);


    public final MenuListener addWayPointListener = new MenuListener() {
        @Override
        public void onItemUpdated(final MenuItem menuItem) {
            final MapElement element = mapElement;
            if (element != null) {
                // The waypoint is added only once the location arrives, and only if there is a
                // current route or a proposed route for this app's identifier.
                element.setLocationListener(new MapElement.MapElementLocationListener() {
                    @Override
                    public void onLocationChanged(MapElement me, Location2 location) {
                        if ((  currentRouteTask.getRouteData() != null ||
                               proposedRoutePlanningTask.getProposedRoute( appContext.getIdentifier().name ) != null ) ) {

                            if (context == null) {
                                throw new IllegalStateException("Context is null - was setContext() called by the AppScreen using this class?");
                            }
                            if (appContext == null) {
                                throw new IllegalStateException("AppContext is null");
                            }
                            if (location != null) {
                                // The waypoint is stored as the location's persistent string, and
                                // HomeScreen's simple name is given as the screen to forward to.
                                final ActionHost addWayPointAction = appContext.resolveItem(Uri.parse("action://AddWayPoint"));
                                addWayPointAction.setValue(
                                        AddWayPointAction.Keys.addWayPointKey, location.toPersistentString());
                                addWayPointAction.setValue(
                                        AddWayPointAction.Keys.forwardScreenKey, HomeScreen.class.getSimpleName());
                                addWayPointAction.isEnabled();
                            } else {
                                if (DebugFlags.DEBUG_ERRORS) {
                                    Log2.e("missing location for provided element: ", me);
                                }
                            }
                        }
                    }
                });
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    /**
     * Drive there (and plan there): once the element's location is known, starts the drive to it
     * on the home screen, as the location preview does.
     */
    public final MenuListener driveListener = new MenuListener() {
        @Override
        public void onItemUpdated(final MenuItem menuItem) {
            final MapElement element = mapElement;
            if (element != null) {
                // A null location leaves nothing done; otherwise the destination's persistent
                // string and HomeScreen's simple name are set on the resolved drive action.
                element.setLocationListener(new MapElement.MapElementLocationListener() {
                    @Override
                    public void onLocationChanged(MapElement me, Location2 location) {
                        if (location != null) {
                            final ActionHost driveToAction = appContext.resolveItem(Uri.parse("action://StartDriveTo"));
                            driveToAction.setValue(StartDriveToAction.destinationLocationKey, location.toPersistentString());
                            driveToAction.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
                            driveToAction.isEnabled();
                        }
                    }
                });
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    public final MenuListener skipViaListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            // mapElement is read without a null check, so it must be set; the waypoint handler is
            // registered and the interaction reset only for ROUTE_VIA elements.
            final MapElement element = mapElement;
            if (element.type.equals(MapElement.MapElementType.ROUTE_VIA)) {
                element.setLocationListener(new RemoveWayPointHandler(MapContextPopup.this));
                ((MapInteractionController) popupScreen).resetInteraction();
            }
        }
    };

    public final MenuListener removeViaListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            // Same guard as skipViaListener, but with ViaLocationRemover as the location listener.
            final MapElement element = mapElement;
            if (element.type.equals(MapElement.MapElementType.ROUTE_VIA)) {
                element.setLocationListener(new ViaLocationRemover(MapContextPopup.this));
                ((MapInteractionController) popupScreen).resetInteraction();
            }
        }
    };

    public final MenuListener norteFenTypeListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            // getMapStyle's result is cast to SearchScreenUriBuilder; the launch URI is the
            // LaunchScreenAction URI with the target screen's simple name appended as a path
            // segment.
            final ActionKeys BUILDER = appContext.getMapStyle();
            Uri.Builder builder = ((SearchScreenUriBuilder) BUILDER).buildActionUri(LaunchScreenAction.class);
            builder.appendPath(NorteFenTypeScreen.class.getSimpleName());
            ActionHost launchNorteFenTypeScreenAction = appContext.resolveItem(builder.build());
            launchNorteFenTypeScreenAction.isEnabled();
        }
    };

    public final MenuListener avoidRouteObjectsListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {

            // Every preference set below uses AVOID, and nothing happens unless the current route
            // task is running.
            RouteRequest.RouteOptions.Avoidance avoidance = RouteRequest.RouteOptions.Avoidance.AVOID;
            if (currentRouteTask.isRunning()) {
                RouteTask routeData = currentRouteTask.getRouteData();
                RouteRequest routeOptions = null;
                if (routeData != null) {
                    routeOptions = routeData.getRouteOptions();
                }

                // Settings come from the current request when there is one, otherwise from the
                // planning task's route result.
                RouteRequest.RouteOptions routeSettings;
                if (routeOptions != null) {
                    routeSettings = routeOptions.getSettings();
                } else {
                    routeSettings = routePlanningTask.getRouteResult();
                }
                // Each test needs all bits of its pattern in the item's count. Example: count 0x3
                // gives 0x3 & 0x5 = 0x1, 0x3 & 0x11 = 0x1, 0x3 & 0x9 = 0x1, 0x3 & 0x80001 = 0x1,
                // so only the 0x3 test passes and only the ferry preference is set.
                if ((menuItem.getCount() & 5) == 5) {
                    routeSettings.setCarpoolPreference(avoidance);
                }
                if ((menuItem.getCount() & 0x11) == 0x11) {
                    routeSettings.setPedestrianPreference(avoidance);
                }
                if ((menuItem.getCount() & 9) == 9) {
                    routeSettings.setBorderPreference(avoidance);
                }
                if ((menuItem.getCount() & 3) == 3) {
                    routeSettings.setFerryPreference(avoidance);
                }
                if ((menuItem.getCount() & 0x80001) == 0x80001) {
                    routeSettings.setMotorwayPreference(avoidance);
                }
                ((MapInteractionController) popupScreen).resetInteraction();
                // The interaction is reset before the changed settings are handed to the update
                // task.
                updateRouteTask.setRouteResult(routeSettings);
            }
        }
    };

    public final MenuListener reportSpeedCameraListener = new MenuListener() {

        @Override
        public void onItemUpdated(MenuItem menuItem) {

            final MapElement mapElement = MapContextPopup.this.mapElement;
            if (mapElement != null) {
                // The report waits for the element's location; a null location is only logged, so
                // no report is made.
                mapElement.setLocationListener(new MapElement.MapElementLocationListener() {
                    @Override
                    public void onLocationChanged(final MapElement me, final Location2 location) {
                        if (DebugFlags.DEBUG_LOGGING) {
                            String message = "ReportSpeedCameraClickListener onMapElementLocation() element: " + me + " location: " + location;
                        }

                        if (location == null) {
                            if (DebugFlags.DEBUG_ERRORS) {
                                Log2.e("ReportSpeedCameraClickListener missing location for provided element: ", me);
                            }
                        } else {
                            // The action URI is built for ReportSpeedCameraAction from the map
                            // style, cast to SearchScreenUriBuilder, and the location's coordinate
                            // is attached.
                            final ActionKeys BUILDER = appContext.getMapStyle();
                            final GeoPoint position = location.getCoordinate();
                            final SearchScreenUriBuilder uriBuilder = (SearchScreenUriBuilder) BUILDER;
                            if (appContext == null) {
                                throw new IllegalStateException("AppContext is null");
                            }
                            final Uri.Builder builder = uriBuilder.buildActionUri(ReportSpeedCameraAction.class);
                            if (NavUtils.isNotEmpty(null)) {
                                builder.encodedQuery(null);
                            }
                            final ActionHost reportSpeedCameraAction = appContext.resolveItem(builder.build());
                            reportSpeedCameraAction.setValue(ReportSpeedCameraAction.speedCameraCoordinateKey, position);
                            reportSpeedCameraAction.isEnabled();
                        }
                    }
                });
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    public final MenuListener reportRiskZoneListener = new MenuListener() {

        @Override
        public void onItemUpdated(MenuItem menuItem) {

            final MapElement mapElement = MapContextPopup.this.mapElement;
            if (mapElement != null) {
                // Same flow as the speed camera report, with ReportRiskZoneAction and its
                // coordinate key.
                mapElement.setLocationListener(new MapElement.MapElementLocationListener() {

                    @Override
                    public void onLocationChanged(final MapElement me, final Location2 location) {
                        if (DebugFlags.DEBUG_LOGGING) {
                            String message = "ReportRiskZoneClickListener onMapElementLocation() element: " + me + " location: " + location;
                        }

                        if (location == null) {
                            if (DebugFlags.DEBUG_ERRORS) {
                                Log2.e("ReportRiskZoneClickListener missing location for provided element: ", me);
                            }
                        } else {
                            final ActionKeys BUILDER = appContext.getMapStyle();
                            final GeoPoint position = location.getCoordinate();
                            final SearchScreenUriBuilder uriBuilder = (SearchScreenUriBuilder) BUILDER;
                            if (appContext == null) {
                                throw new IllegalStateException("AppContext is null");
                            }
                            final Uri.Builder builder = uriBuilder.buildActionUri(ReportRiskZoneAction.class);
                            if (NavUtils.isNotEmpty(null)) {
                                builder.encodedQuery(null);
                            }
                            final ActionHost reportRiskZoneAction = appContext.resolveItem(builder.build());
                            reportRiskZoneAction.setValue(ReportRiskZoneAction.riskZoneCoordinateKey, position);
                            reportRiskZoneAction.isEnabled();
                        }
                    }
                });
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    public final MenuListener moreInformationListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            final MapElement element = mapElement;
            if (element != null) {
                // A known location is sent as a persistent-string extra in an intent whose action
                // is MoreInformationScreen's simple name, with FLAG_ACTIVITY_SINGLE_TOP, started
                // through the ScreenHost.
                element.setLocationListener(new MapElement.MapElementLocationListener() {
                    @Override
                    public void onLocationChanged(final MapElement me, final Location2 location) {
                        if (location == null) {
                            if (DebugFlags.DEBUG_ERRORS) {
                                Log2.e("missing location for provided element: ", me);
                            }
                            return;
                        }
                        final Intent moreInformationIntent = new Intent(MoreInformationScreen.class.getSimpleName());
                        moreInformationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        moreInformationIntent.putExtra("navui-appscreen-location", location
                                .toPersistentString());
                        appContext.getSystemPort().getComponent(ScreenHost.class).startIntent(moreInformationIntent);
                    }
                });
            }
        }
    };
    public final MenuListener exportTrackListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            ((MapInteractionController) popupScreen).resetInteraction();
            // The interaction is reset first, so it happens even when one of the checks below ends
            // the listener early.
            MapElement element = mapElement;
            if (element == null) {
                return;
            }
            MapElement.MapElementType type = element.type;
            // Only TRACK_PREVIEW and TRACK_IS_CURRENT_ROUTE elements are exported, and only when
            // the element's route reports isBlocked().
            if (!type.equals(MapElement.MapElementType.TRACK_PREVIEW)
                    && !type.equals(MapElement.MapElementType.TRACK_IS_CURRENT_ROUTE)) {
                if (DebugFlags.DEBUG_WARNINGS) {
                    String message = "Expecting MapElement.Type.TRACK_PREVIEW or MapElement.Type.TRACK_IS_CURRENT_ROUTE, but got ["
                            + type + "] - doing nothing";
                }
                return;
            }
            RouteTask routeTask = element.route;
            if (routeTask == null || !routeTask.isBlocked()) {
                if (DebugFlags.DEBUG_WARNINGS) {
                    String message = "Got type [" + type + "] , but wasn't a Track - doing nothing";
                }
                return;
            }
            // The resolved item is cast to ExportRoutesAction; it receives a one-element list with
            // the route's track and the GPX exchange format.
            final ExportRoutesAction exportRoutesAction =
                    (ExportRoutesAction) appContext.resolveItem(
                            Uri.parse("action://ExportRoutes"));
            List arg = new ArrayList<>(1);
            arg.add(routeTask.getTrack());
            exportRoutesAction.setValue(
                    ExportRoutesAction.tracksExportKey, arg);
            exportRoutesAction.setValue(
                    ExportRoutesAction.exportFormatKey, LocationSetExchangeTask.ExchangeFormat.FORMAT_GPX);

            exportRoutesAction.isEnabled();
        }
    };

    public final MenuListener avoidTrafficSegmentListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            MapElement element = mapElement;
            if (element != null) {
                MapElement.MapElementType type = element.type;
                // Only AVOIDABLE_TRAFFIC_SEGMENT elements with a segment that canAvoidSegment
                // accepts reach the traffic action; the segment is passed under routeSegmentKey.
                if (type.equals(MapElement.MapElementType.AVOIDABLE_TRAFFIC_SEGMENT)) {
                    RouteElement segment = element.routeSegment;
                    if (segment != null && canAvoidSegment(segment)) {

                        final ActionHost avoidSegmentAction = appContext.resolveItem(
                                NorteFenActions.norteFenUri("traffic"));
                        avoidSegmentAction.setValue(StartNorteFenAction.routeSegmentKey, segment);
                        avoidSegmentAction.isEnabled();
                    } else {
                        if (DebugFlags.DEBUG_WARNINGS && segment == null) {
                            String message = "Got type [" + type + "] , but routeSegment is null - doing nothing";
                        }
                    }
                } else {
                    if (DebugFlags.DEBUG_WARNINGS) {
                        String message = "Expecting MapElement.Type.AVOIDABLE_TRAFFIC_SEGMENT, but got [" + type + "] - doing nothing";
                    }
                }
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    /**
     * Switches to the route of the selected map element.
     */
    public final MenuListener routeChangeListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            MapElement element = mapElement;
            if (element != null) {
                RouteTask routeTask = element.route;
                RouteTask currentRouteData = currentRouteTask.getRouteData();
                // The route is switched only when both routes exist and differ by equals, so
                // choosing the current route does nothing.
                if ((routeTask != null) && (currentRouteData != null)
                        && !currentRouteData.equals(routeTask)) {
                    updateRouteTask.setRouteData(routeTask);
                }
            }
            ((MapInteractionController) popupScreen).resetInteraction();
        }
    };

    /**
     * Adds bookmark to favorites.
     */
    public final MenuListener addFavoriteListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {

            final MapElement mapElement = MapContextPopup.this.mapElement;
            // The item id decides later between the debug position move and adding a favorite.
            final int id = menuItem.getId();
            if (mapElement != null) {
                // Destination elements use their location at once; all other elements wait for the
                // location callback.
                if (mapElement.type.equals(MapElement.MapElementType.DESTINATION)
                        || mapElement.type.equals(MapElement.MapElementType.TRACK_DESTINATION)) {
                    // The location is used without a null check here, so destination elements must
                    // carry one.
                    final Location2 location = mapElement.getLocation();
                    String name = location.getName();
                    AddressFields address = location.getAddressFields();
                    Pair<String, String> addressLabel = null;
                    if (address != null) {
                        addressLabel = NavUtils.getAddressLabel(address);
                    }
                    String defaultName = null;
                    // The label's first part is replaced by the location's own name when it has
                    // one, or by a fuel station's name. Example: name N with label first A gives
                    // N; empty name on a fuel station S gives S; with no label, name N is used.
                    if (addressLabel != null) {
                        defaultName = addressLabel.first;
                        if (!TextUtils.isEmpty(name)) {
                            addressLabel = new Pair<String, String>(name, defaultName);
                        } else if (location instanceof FuelStationWaypoint) {
                            final String stationName = ((FuelStationWaypoint) location).getName();
                            if (!TextUtils.isEmpty(stationName)) {
                                addressLabel = new Pair<String, String>(stationName, defaultName);
                            }
                        }
                        defaultName = addressLabel.first;
                    }
                    if (defaultName == null && !TextUtils.isEmpty(name)) {
                        defaultName = name;
                    }

                    // The debug set-position id moves the simulated position instead of adding a
                    // favorite.
                    if (id == R.id.navui_debug_set_position_id) {
                        debugSetPosition(MapContextPopup.this, location, defaultName);
                    } else {
                        final ActionHost addFavorite = createAddFavoriteAction(MapContextPopup.this, location,
                                defaultName, false);
                        addFavorite.isEnabled();
                    }
                } else {
                    mapElement.setLocationListener(new MapElement.MapElementLocationListener() {
                        @Override
                        public void onLocationChanged(final MapElement mapElement, final Location2 location) {

                            if (DebugFlags.DEBUG_LOGGING) {
                                String message = "onMapElementLocation() element: " + mapElement + " location: " + location;
                            }

                            if (location == null) {
                                if (DebugFlags.DEBUG_ERRORS) {
                                    Log2.e("missing location for provided element: ", mapElement);
                                }
                            } else {
                                final AddressFields address = location.getAddressFields();
                                final Pair<String, String> addressLabel;
                                // Fuel stations skip the address label, so their default name
                                // comes from the location's name.
                                if (location instanceof FuelStationWaypoint) {
                                    addressLabel = null;
                                } else if (address != null) {
                                    addressLabel = NavUtils.getAddressLabel(address);
                                } else {
                                    addressLabel = null;
                                }
                                String defaultName = null;
                                if (addressLabel != null) {
                                    defaultName = addressLabel.first;
                                } else {
                                    defaultName = location.getName();
                                }

                                // A null default name ends the callback without an action.
                                if (defaultName != null) {
                                    if (DebugFlags.DEBUG_UI) {
                                        String message = "Address: " + address + " Default name:" + defaultName;
                                    }
                                    Pair<String, String> finalAddressLabel = addressLabel;
                                    // The label offered prefers the location's name, then a fuel
                                    // station's name, and otherwise keeps the address label, which
                                    // may be null and then stops the action.
                                    if (!TextUtils.isEmpty(location.getName())) {
                                        finalAddressLabel = new Pair<String, String>(location.getName(), defaultName);
                                    } else if (location instanceof FuelStationWaypoint) {
                                        finalAddressLabel = new Pair<String, String>(((FuelStationWaypoint) location).getName(), defaultName);
                                    }
                                    if (finalAddressLabel != null) {
                                        if (id == R.id.navui_debug_set_position_id) {
                                            debugSetPosition(MapContextPopup.this, location, finalAddressLabel.first);
                                        } else {
                                            final String groupPath = location.getFolder();
                                            // Locations stored in the "/Marked/" folder are added
                                            // through the special-location URI when the preview
                                            // screen is current.
                                            final boolean useMarked = (groupPath != null) && (groupPath.equals("/Marked/"));
                                            final ActionHost favoriteAction = createAddFavoriteAction(MapContextPopup.this, location, finalAddressLabel.first, useMarked);
                                            favoriteAction.isEnabled();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    public final MenuListener searchNearDestinationListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem menuItem) {
            final MapElement mapElement = MapContextPopup.this.mapElement;

            // mapElement is read without a null check; only DESTINATION and TRACK_DESTINATION
            // elements start the search.
            boolean isDestination = mapElement.type.equals(MapElement.MapElementType.DESTINATION)
                    || mapElement.type.equals(MapElement.MapElementType.TRACK_DESTINATION);

            if (!isDestination) {
                return;
            }

            final ActionKeys BUILDER = appContext.getMapStyle();
            // The search covers the area near the destination and shows items as a list, with null
            // as the last argument.
            final ActionHost showNearDestinationSearchAction = ((SearchScreenUriBuilder) BUILDER).buildSearch(appContext, SearchScreen.SearchArea.NEAR_DESTINATION,
                    SearchScreen.ResultsViewMode.ITEMS_AS_LIST, null);
            showNearDestinationSearchAction.isEnabled();
        }
    };

    //
    // -- helper methods
    //

    /**
     * Moves the simulated position to the given {@link Location2}.
     *
     * @param popup
     *            popup holding the position simulation task.
     * @param location
     *            must not be null.
     * @param defaultName
     *            default name of the location.
     */
    public static void debugSetPosition(final MapContextPopup popup, final Location2 location, final String defaultName) {

        // Only the coordinate's E6 latitude and longitude reach the simulation task; belleRioTask
        // must be non-null here.
        popup.belleRioTask.setCoordinates(location.getCoordinate().getLatitudeE6(),
                location.getCoordinate().getLongitudeE6());
    }

    /**
     * Checks if provided segment can be avoided.
     *
     * @param segment
     *        RouteElement which should be checked whether it can be avoided.
     *
     * @return true if segment can be avoided
     */
    public boolean canAvoidSegment( RouteElement segment ) {
        // A missing task or segment means nothing can be avoided.
        if (currentRouteTask == null) {
            return false;
        }

        if (segment == null) {
            return false;
        }

        RouteTask route = currentRouteTask.getRouteData();
        boolean avoidable = false;

        // no avoids for a route with planned charging stops
        if (route != null && (route.getGuidance() == null
                || !((RouteSummary)route.getGuidance()).hasChargingTimes())) {
            if (route.getRequestType() == RouteRequest.RouteRequestKind.FROM_A_TO_B) {
                return true;
            }

            // For other requests the segment is avoidable only when the route count is at least 0
            // and below the segment's start index. Example: count 3 with start index 5 gives true;
            // start index 3 gives false.
            final int routeCount = currentRouteTask.getRouteCount();

            if ((routeCount >= 0) && (routeCount < segment.getStartIndex())) {
                avoidable = true;
            }
        }
        return avoidable;
    }

    @Override
    public void onIntValue(final int id) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(id);
        }

        // The chosen id must belong to the cached set, which must already be set by onEvent; an
        // unknown id throws AssertionError with the id in hex.
        final MenuItem menuItem = directiveSet.getItemAt(id);

        if (menuItem != null) {
            final ActionHost action = menuItem.getAction();
            if (action != null) {
                // Only these three action types get extra values; mapElement must be set, as the
                // special location case reads its type directly.
                if (action instanceof SetDeparturePointAction) {
                    action.setValue(SetDeparturePointAction.mapElementKey, mapElement);
                } else if (action instanceof StartRenameAction) {
                    action.setValue(StartRenameAction.mapElementKey, mapElement);
                } else if (action instanceof StartSpecialLocationSelectionAction) {
                    String with;
                    // HOME elements store into the "Home" folder, every other element type into
                    // "Work".
                    if (mapElement.type.equals(MapElement.MapElementType.HOME)) {
                        with = "Home";
                    } else {
                        with = "Work";
                    }
                    action.setValue(StartSpecialLocationSelectionAction.locationStorageFolderKey, with);
                }
            }

            menuItem.dismiss();
            // A chosen action (Start from here, Clear route, ...) ends the popup, as the items'
            // listeners do: the map's interaction is reset, which closes it.
            if (action != null) {
                ((MapInteractionController) popupScreen).resetInteraction();
            }
        } else {
            throw new AssertionError(Log2.newBuilder("invalid id. Got 0x").append(Integer.toHexString(id))
                    .toString());
        }
    }

    /**
     * true rebuilds everything; false clears both model entries to null, hiding buttons and menu.
     */
    public void refreshPopup(boolean isPointInsideMap) {
        if (isPointInsideMap) { // show buttons if point is on map
            rebuildPopup();
        } else {
            // hide buttons and context menu if point is off map
            model.putObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, null);
            model.putObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, null);
        }
    }

    /**
     * Only items with flag 0x40000000 are touched. Disabling adds their id to forcedEnabledIds, so
     * the filter in rebuildPopup still shows them, now as not enabled.
     */
    public final void setDirectivesDisabled(boolean disable) {
        if (this.directiveSet != null) {
            for (MenuItem directive : directiveSet) {
                if ((directive.getFlags() & 0x40000000) != 0) {
                    if (disable) {
                        forcedEnabledIds.add(directive.getId());
                    } else if (directive.isEnabled() || forcedEnabledIds.contains(directive.getId())) {
                        forcedEnabledIds.remove(directive.getId());
                    } else {
                        continue;
                    }
                    // Re-enabling also clears flag 0x40000000, so a later disable call no longer
                    // matches that item until a new set arrives through onEvent.
                    directive.setEnabled(!disable).setFlag(0x40000000, disable);
                }
            }

            // Rebuild runs only when a set is cached, since rebuildPopup dereferences it.
            rebuildPopup();
        }
    }
}
