/*
 * Searches for tourist attractions and shows them as a checkbox list; the ticked ones become
 * waypoints of a round-trip route. prepareTaskContext fetches the task services and starts
 * searchPois. onBatchResults collects each Location2 into selectedPois, and onStatus marks the
 * search as finished. refreshList only rebuilds rows once both the search has finished and a
 * distance formatter exists, which onSettingChanged or onLocationReady supplies. Ticking rows
 * enables the plan directive. onItemUpdated then maps the ticked positions back to selectedPois
 * and plans from either pendingRoute or the resolved current position. releaseTasks releases the
 * stored locations and every service.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AToAPlanningScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

import d.a.a.q0.functional.Lists;
import app.screen.NavUtils;
import app.context.ModelHolder;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.GeoCoderException;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.search3.LocationStorageHelper;
import app.core.value.RouteStatus;
import app.core.value.TripStatus;
import app.navview.ButtonBarFilters;
import app.navview.ViewWrapper;
import app.search.model2.SearchQuery2;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class RouteBarController extends ScreenBase implements AToAPlanningScreen, LocationSearchTask.BatchSearchListener,
        CurrentPositionTask.SnapshotListener, PreferenceStore.PreferenceChangeListener, ScrollListener {

    /**
     * The search asks for points of interest only.
     */
    public static final EnumSet<LocationSearchTask.SearchType> searchTypes = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS);
    /**
     * Search results in arrival order; each list row's position is its index here. Entries are
     * released on every new search and in releaseTasks.
     */
    public final List<Location2> selectedPois = new ArrayList<Location2>();
    public RoutePlanningTask routePlanning;
    public ListItemAdapter listAdapter;
    public CurrentRouteTask currentRoute;
    /**
     * Search centre and route endpoint, taken from the current route when no route data exists.
     * planRoute releases it, so it is cleared afterwards.
     */
    public Location2 pendingRoute;
    public LocationSearchTask locationSearch;
    public LocationStorageTask locationStorage;
    public CurrentPositionTask currentPosition;
    public MenuItem planDirective;
    /**
     * Stays null until a distance unit or position snapshot arrives, and refreshList does nothing
     * while it is null.
     */
    public DistanceFormatter.DistanceFormatterType distanceFormatter = null;
    public TripStatus routeInfo;
    public DistanceUnit distanceUnit;
    public Context context;
    public final PreferenceStore settings;
    /**
     * Set once the search reports status; refreshList also waits on this.
     */
    public boolean resultsReady;

    public final Model<NavButtonBarView.ButtonBarProperty> filterModel;

    public RouteBarController(AppContext context) {
        super(context, NavListView.class, NavListView.ListAttribute.class);
        settings = context.getSystemPort().getSettings("com.obsatro.navui.settings");
        Model<NavListView.ListAttribute> base = model3;
        base.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_touristroute);
        // The filter model is derived from the list model. execute detaches it and removes its
        // listeners.
        filterModel = ButtonBarFilters.createFilterModel(base);
        registerDirectiveAdapter(new ButtonBarDataAdapter(filterModel));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The listener is registered and then called right away, so distanceUnit and the formatter
        // are set up before any snapshot arrives.
        settings.addListener(this, "com.obsatro.navui.setting.Distance");
        onSettingChanged(settings, "com.obsatro.navui.setting.Distance");
        // Makes this screen the list callback, routing row taps to onItemClicked and scroll
        // changes to onScrollStateChanged.
        model3.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void populateView(Context context, ViewWrapper view) {
        NavListView listView = (NavListView) view;
        this.context = context;
        // Multiple selection lets several attractions be ticked as waypoints.
        listView.setSelectionMode(NavList.SelectionMode.MULTIPLE);
        listView.setButtonBarFilterModel(filterModel);
        listAdapter = new ListItemAdapter(this.context);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
    }

    public final void refreshList() {
        boolean ready = false;
        // A rebuild needs both a formatter for the distance text and a finished search; until
        // then, calls return without touching the list.
        ready |= ((distanceFormatter != null) && (resultsReady == true));
        if (ready) {
            // Change notifications are paused while rows are replaced, so the view is notified
            // once at the end.
            listAdapter.setNotifyOnChange(false);
            listAdapter.clear();
            // A finished search with no results shows a single message row instead of checkboxes.
            if (selectedPois.size() == 0) {
                {
                    ModelHolder<NavListItem.Attribute> holder = new NavListItemType(host.getTrafficPort().getControlContext());
                    Model<NavListItem.Attribute> model = holder.getModel();
                    model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, R.string.navui_no_tourist_attractions_found);
                    listAdapter.add(holder);
                }
            } else {
                // Row positions match indexes in selectedPois; onItemUpdated relies on this to
                // map ticked positions back to locations.
                for (int i = 0, size = selectedPois.size(); i < size; i++) {
                    if (DebugFlags.DEBUG_UI) {
                        selectedPois.get(i).toString();
                    }
                    {
                        ModelHolder<NavListItem.Attribute> holder = new NavListItemType(host.getTrafficPort().getControlContext());
                        Model<NavListItem.Attribute> model = holder.getModel();
                        model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TICK_CHECKBOX);
                        Location2 poi = selectedPois.get(i);
                        model.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, poi.getName());
                        // The label and distance come from FuelStationWaypoint, so every entry of
                        // selectedPois must be of that type at this point.
                        model.putStaticStringAsDescriptor(NavListItem.Attribute.SECONDARY_TEXT, ((FuelStationWaypoint) poi).getLabel());
                        // The distance is shown without a sign, in the formatter chosen for the
                        // current unit setting.
                        QuantityDescriptor distanceQuantity = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), ((FuelStationWaypoint) poi)
                                .getDistance(), distanceFormatter, false, false);
                        model.putObject(NavListItem.Attribute.SUB_TEXT_QUANTITY, distanceQuantity);
                        listAdapter.add(holder);
                    }
                }
            }
            listAdapter.setNotifyOnChange(true);
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void planRoute(Location2 destination, List<Location2> route) {
        // A null or empty selection plans with no waypoints; otherwise each location is mapped to
        // a GeoPoint through LocationFilterFunction.
        List<GeoPoint> waypoints = (route == null || route.isEmpty()) ? Collections.<GeoPoint> emptyList() : Lists.map(route,
                LocationFilterFunction.INSTANCE);
        // The position is read before release(), because the destination is released next.
        GeoPoint coordinates = destination.getPosition();
        destination.release();
        // The same point is both start and end, so the route is a round trip; HAMILTONIAN_PATH
        // lets the planner choose the order of the stops.
        routePlanning.planBetween(coordinates, coordinates, waypoints, RoutePlanningTask.WaypointOrder.HAMILTONIAN_PATH, true);
        Bundle result = new Bundle();
        // Returns a result bundle holding a null value under the screen key, then closes the
        // screen.
        result.putSerializable("SigAToAPlanningScreen", null);
        setSerializableResult(result);
        close();
    }

    /**
     * Releases the previous results, then shows a spinner row while the new search runs.
     */
    public final void searchPois() {
        for (Location2 poi : selectedPois) {
            poi.release();
        }
        selectedPois.clear();
        listAdapter.setNotifyOnChange(false);
        listAdapter.clear();
        {
            ModelHolder<NavListItem.Attribute> holder = new NavListItemType(host.getTrafficPort().getControlContext());
            Model<NavListItem.Attribute> model = holder.getModel();
            model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, R.string.navui_searching_for_tourist_attractions);
            model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
            model.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE,
                    new ThemeDrawableDescriptor(R.attr.navui_searchResultsItemSpinner));
            listAdapter.add(holder);
        }
        listAdapter.setNotifyOnChange(true);
        listAdapter.notifyDataSetChanged();
        // pendingRoute is replaced only when there is no route data; otherwise it keeps its
        // earlier value, which may be null.
        if (currentRoute.getRouteData() == null) {
            pendingRoute = currentRoute.getCurrentRoute();
        }
        // Both branches build the same tourist-attraction query, with radius 50000 and at most 50
        // results.
        if (pendingRoute == null) {
            RouteRequest.Marker2 builder = locationSearch.newSearchBuilder();
            SearchQuery2.SearchQueryBuilder queryBuilder = (SearchQuery2.SearchQueryBuilder) builder;
            queryBuilder.searchTypes = searchTypes;
            queryBuilder.category = Place2.PlaceCategory.TOURIST_ATTRACTION;
            queryBuilder.radius = 50000;
            queryBuilder.maxResults = 50;
            RouteRequest request = queryBuilder.build();
            // With no pending location, the search runs through searchAround without an explicit
            // point.
            locationSearch.searchAround(request, this);
        } else {
            // Same query, but bound to the pending location
            RouteRequest.Marker2 builder = locationSearch.newSearchBuilder();
            SearchQuery2.SearchQueryBuilder queryBuilder = (SearchQuery2.SearchQueryBuilder) builder;
            queryBuilder.searchTypes = searchTypes;
            queryBuilder.category = Place2.PlaceCategory.TOURIST_ATTRACTION;
            queryBuilder.radius = 50000;
            queryBuilder.maxResults = 50;
            queryBuilder.searchArea = pendingRoute;
            RouteRequest request = queryBuilder.build();
            locationSearch.searchAtLocation(request, pendingRoute.getPosition(), this);
        }
    }

    @Override
    public void execute() {
        ((NavListView) requireView()).setButtonBarFilterModel(null);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
        listAdapter = null;
        super.execute();
        filterModel.removeAllModelChangedListeners();
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        // The plan directive starts disabled; onItemClicked enables it once a row is ticked.
        planDirective = menu.getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_plan_tourist_route_id)
                .setSummary(context.getResources().getString(R.string.navui_plan_tourist_route)).setEnabled(false);
    }

    @Override
    public void prepareTaskContext(TaskContext context) {
        // If GeoCoderException is thrown, the remaining services stay unset and no search is
        // started.
        try {
            TaskContext taskContext = host.getTaskContext();
            routePlanning = taskContext.getService(RoutePlanningTask.class);
            currentRoute = taskContext.getService(CurrentRouteTask.class);
            locationSearch = taskContext.getService(LocationSearchTask.class);
            locationStorage = taskContext.getService(LocationStorageTask.class);
            currentPosition = taskContext.getService(CurrentPositionTask.class);
            // Position snapshots arrive through onLocationReady, which sets the distance
            // formatter.
            currentPosition.addSnapshotListener(this);
            searchPois();
        } catch (GeoCoderException e) {
            // Tasks not available; nothing to show
        }
    }

    @Override
    public void onItemUpdated(MenuItem menuItem) {
    	if (DebugFlags.DEBUG_LOGGING) {
    		String msg = "onDirectiveClick()" + menuItem;
    	}
    	// Only the plan directive is handled. It is disabled at once, so a second tap cannot start
    	// planning again.
    	if (menuItem.getId() == R.id.navui_directive_plan_tourist_route_id) {
    		menuItem.setEnabled(false);
    		scheduleUpdate();
    		// Keys are row positions, which are also indexes into selectedPois. Example: {0: true,
    		// 2: false, 3: true} picks selectedPois[0] and selectedPois[3].
    		final SparseBooleanArray items = ((NavListView) requireView()).getSelectedItemPositions();
    		final List<Location2> selectedItems = new ArrayList<Location2>();
    		for (int i = 0, size = items.size(); i < size; i++) {
    			if (items.valueAt(i)) {
                    selectedItems.add(selectedPois.get(items.keyAt(i)));
                }
            }
    		// Without a pending location, the current position is resolved through
    		// locationStorage; the listener plans from the first loaded location, or closes the
    		// screen if none is found.
    		if (pendingRoute == null) {
    			final RouteStatus routeInfo = currentPosition.getPositionData();
    			class Listener2 implements LocationStorageTask.LocationListener2 {
    				@Override
    				public void onChanged(boolean locationFound, Location2 location) {
    					LocationStorageHelper.onLocationFound(this, locationFound, location);
    				}

    				@Override
    				public void onComplete() {
    					LocationStorageHelper.onLocationFailed(this);
    				}

    				@Override
    				public void onLocationsLoaded(List<Location2> locations) {
    					if ((locations == null) || (locations.isEmpty())) {
                            close();
                        } else {
                            // A copy is planned because planRoute releases its destination.
                            Location2 resolved = locations.get(0).copy();
                            planRoute(resolved, selectedItems);
                        }
    				}
    			}
    			locationStorage.updateLocation(routeInfo, new Listener2());
    		} else {
    			// planRoute releases pendingRoute, so the field is cleared to keep releaseTasks
    			// from releasing it a second time.
    			planRoute(pendingRoute, selectedItems);
    			pendingRoute = null;
            }
        }
    }

    @Override
    public void releaseTasks() {
        // The held locations are released first, then each service that was obtained; the snapshot
        // listener is removed before currentPosition is released.
        if (pendingRoute != null) {
            pendingRoute.release();
            pendingRoute = null;
        }
        for (Location2 poi : selectedPois) {
            poi.release();
        }
        selectedPois.clear();
        if (locationSearch != null) {
            locationSearch.release();
            locationSearch = null;
        }
        if (currentRoute != null) {
            currentRoute.release();
            currentRoute = null;
        }
        if (routePlanning != null) {
            routePlanning.release();
            routePlanning = null;
        }
        if (locationStorage != null) {
            locationStorage.release();
            locationStorage = null;
        }
        if (currentPosition != null) {
            currentPosition.removeSnapshotListener(this);
            currentPosition.release();
            currentPosition = null;
        }
    }

    @Override
    public void onBatchResults(RouteRequest query, List<PlaceResult> results) {
        // Results that are not Location2 are ignored. The list refreshes only if this batch added
        // at least one location; otherwise it waits for onStatus.
        boolean found = false;
        // Only Location2 results are kept.
        for (PlaceResult result : results) {
            if (result instanceof Location2) {
                {
                    selectedPois.add((Location2) result);
                    found = true;
                }
            }
        }
        if (found) {
            refreshList();
        }
    }

    @Override
    public void onLocationReady(TripStatus routeInfo) {
        // Stored so that a later unit change can build the formatter with this snapshot's source
        // kind. The list is not refreshed here.
        this.routeInfo = routeInfo;
        distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, routeInfo.getSourceKind());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        model3.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void onError(RouteRequest query, LocationSearchTask.SearchError error) {
    }

    @Override
    public void onSettingChanged(PreferenceStore settings, String key) {
        // An unset or unreadable distance setting yields null and leaves the previous formatter in
        // place.
        distanceUnit = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.Distance", DistanceUnit.class);
        if (distanceUnit != null) {
            if (routeInfo != null) {
                distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, routeInfo.getSourceKind());
            } else {
                distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, null);
            }
        }
        // Refreshes in every case, so the first valid formatter shows any results already
        // collected.
        refreshList();
    }

    @Override
    public void onStatus(RouteRequest query, int totalCount, LocationSearchTask.SearchStatus reason) {
        // The search has finished, so the list is shown even if it is empty, which then displays
        // the no-attractions row.
        resultsReady = true;
        refreshList();
    }

    @Override
    public void onItemClicked(View view, Object item, int position) {
        if (DebugFlags.DEBUG_LOGGING) {
        	item.toString();
        }
        final NavListView listView = (NavListView) requireView();
        SparseBooleanArray selectedItems = listView.getSelectedItemPositions();
        boolean itemsChecked = false;
        for (int i = 0, size = selectedItems.size(); i < size; i++) {
            // The assignment stops the loop at the first ticked position. Example: {0: false, 1:
            // true} ends with itemsChecked true.
            if (itemsChecked = selectedItems.valueAt(i)) {
                break;
            }
        }
        // The plan directive is enabled only while at least one row is ticked.
        if (itemsChecked && planDirective != null) {
            planDirective.setEnabled(true);
        } else if (planDirective != null) {
            planDirective.setEnabled(false);
        }
        // Schedules an update so that the directive's new enabled state is applied.
        scheduleUpdate();
    }

    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult result, String actionId, PlaceResult place) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, view, scrollState);
    }
}
