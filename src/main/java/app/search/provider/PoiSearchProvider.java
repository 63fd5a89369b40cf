/*
 * Offers POIs along the active route as search results by listening to the route elements task and
 * turning each delivered location into an item in every attached search adapter. The vehicle
 * profile task supplies fuel types and vehicles, which are pushed into the route elements task at
 * construction and again whenever they change. startSearch registers for elements once and cancel2
 * unregisters, with the registered flag keeping the two paired. attach removes every listener and
 * releases all three tasks. Query search, external items and adapter persistence are not
 * supported.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.RouteRequest;
import app.core.value.RouteTask;
import app.screen.NavUtils;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.search.adapter.SearchSession2.SearchMode;
import app.search.adapter.SearchSession2.SearchCapability;
import app.search.adapter.SearchSession2.SessionEvent;
import app.search.adapter.SearchSession2.SearchSessionListener;
import app.search.model2.SearchQuery2;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Search provider for route Points of Interests (POI's) obtained from the route elements task.
 */
public class PoiSearchProvider extends BaseSearchProvider implements RouteElementsTask.RouteElementsListener {

    /**
     * Static description holding the icon, name and result-name resource URIs and six search
     * modes, among them along-route, by-area and empty-query search.
     */
    public static final SearchProviderInfo providerInfo;

    static {
        final SearchProviderInfo.Builder builder = new SearchProviderInfo.Builder();
        builder.icon = ResourceUtils.toAttributeUri("navui_searchProviderIcon_poi");
        builder.name = ResourceUtils.toResourceUri("string/navui_address_search_provider_tomtom_places");
        builder.resultName = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");
        builder.capabilities = EnumSet.of(SearchMode.SEARCH_BY_QUERY, SearchMode.SEARCH_BY_AREA,
                SearchMode.BACKGROUND_SEARCH_RESULTS, SearchMode.RESULTS_VIA_ADAPTER,
                SearchMode.SEARCH_ALONG_ROUTE, SearchMode.EMPTY_QUERY);
        providerInfo = builder.build();
    }

    /**
     * Returned by getCapabilities; the same set instance is returned each time.
     */
    public static final EnumSet<SearchCapability> noSearchFlags = EnumSet.of(SearchCapability.IGNORES_MAP_BOUNDS);

    public final LocationSearchTask locationSearchTask;

    public final RouteElementsTask routeElementsTask;
    public final VehicleProfileTask vehicleProfileTask;

    /**
     * True while this provider is registered as a route elements listener.
     */
    public boolean registered;

    public final VehicleProfileTask.FuelTypeListener vehicleProfileRouteListener = new VehicleProfileTask.FuelTypeListener() {
        @Override
        public void onFuelTypes(final List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes) {
            // Reads the current list back from the vehicle profile task instead of using the
            // callback argument.
            routeElementsTask.setFuelTypes(vehicleProfileTask.getFuelTypes());
        }
    };

    public final VehicleProfileTask.VehicleListListener vehicleProfileListener = new VehicleProfileTask.VehicleListListener() {
        @Override
        public void onVehicles(final List<ConnectorType> vehicles) {
            // As above, the callback argument is unused, and the task's current vehicles are
            // passed on.
            routeElementsTask.setElements(vehicleProfileTask.getVehicles());
        }
    };

    /**
     * Create instance.
     *
     * @param context The {@code Context}
     * @param routeElementsTask The route elements task
     * @param locationSearchTask The location search task.
     * @param vehicleProfileTask The vehicle profile task
     */
    public PoiSearchProvider(final Context context, final RouteElementsTask routeElementsTask,
            final LocationSearchTask locationSearchTask, VehicleProfileTask vehicleProfileTask) {
        super(providerInfo);
        this.routeElementsTask = routeElementsTask;
        this.locationSearchTask = locationSearchTask;
        this.vehicleProfileTask = vehicleProfileTask;
        // Setup is skipped when there is no route elements task or no context. The vehicle profile
        // task is used here and unconditionally after this block, so it must not be null.
        if (this.routeElementsTask != null && context != null) {
            // Radii come from theme attributes, defaulting to 500 near the destination and 250
            // along the route. setRange takes the along-route radius first.
            final int poiNearDestRadius = NavUtils.getAttrDataOrDefault(context,
                    R.attr.navui_poi_near_destination_search_radius, 500);
            final int poiAlongRouteRadius = NavUtils.getAttrDataOrDefault(context,
                    R.attr.navui_poi_along_route_search_radius, 250);
            this.routeElementsTask.setFuelTypes(this.vehicleProfileTask.getFuelTypes());
            this.routeElementsTask.setElements(this.vehicleProfileTask.getVehicles());
            this.routeElementsTask.setRange(poiAlongRouteRadius, poiNearDestRadius);
        }
        // These listeners are added in the constructor and removed only in attach.
        this.vehicleProfileTask.addFuelTypeListener(vehicleProfileRouteListener);
        this.vehicleProfileTask.addVehicleListListener(vehicleProfileListener);
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        return noSearchFlags;
    }

    @Override
    public ItemSelectionListener defaultCapabilities() {
        return null;
    }

    @Override
    public void attach(final AppContext appContext) {
        // Unregisters both vehicle listeners and the elements listener and clears the flag. It
        // then releases the route elements, location search and vehicle profile tasks.
        vehicleProfileTask.removeFuelTypeListener(vehicleProfileRouteListener);
        vehicleProfileTask.removeVehicleListListener(vehicleProfileListener);
        routeElementsTask.removeElementsListener(this);
        registered = false;
        routeElementsTask.release();
        locationSearchTask.release();
        vehicleProfileTask.release();
    }

    @Override
    public void detach(final AppContext appContext) {
    }

    @Override
    public void search(final RouteRequest ignored, final String query, final SearchAdapter adapter,
            final ItemSelectionListener itemListener) {
    }

    @Override
    public void cancel2(final RouteRequest request) {
        // Cancels the base search first, then stops receiving route elements if registered.
        cancelSearch(request);
        if (this.registered) {
            this.routeElementsTask.removeElementsListener(this);
            this.registered = false;
        }
    }

    @Override
    public void startSearch(final RouteRequest request, final GeoPoint point,
            final ResourcePair userArea, final SearchAdapter adapter,
            final ItemSelectionListener listener, final SearchSessionListener sessionListener) {
        // A null request is replaced by a fresh query from the location search task's builder
        // before the base class starts the search.
        super.startSearch(request == null
                ? ((SearchQuery2.SearchQueryBuilder) this.locationSearchTask.newSearchBuilder()).build()
                : request, point, userArea, adapter, listener, sessionListener);
        // Registers only once, however many searches start.
        if (!this.registered) {
            this.routeElementsTask.addElementsListener(this);
            this.registered = true;
        }
    }

    @Override
    public void setSessionListener(final SessionEvent event) {
    }

    @Override
    public void onElements(final RouteTask task, final List<Location2> elements) {
        // Each attached adapter is cleared and refilled with one item per location, stored under
        // the location key as a copy. An empty list leaves every adapter empty.
        // notifyDataSetChanged runs once per adapter, after all its items are added.
        for (final SearchAdapter adapter : adapters.values()) {
            adapter.clear();
            for (final Location2 l : elements) {
                final SearchParams params = new SearchParams();
                params.putLocation("com.obsatro.navui.appkit.search.LOCATION_KEY", l);
                adapter.createSearchItem(params, null, null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addItems(final SearchAdapter adapter, final Collection<SearchItem> items) {
        // This operation and getSearchText are unsupported and always throw.
        throw new UnsupportedOperationException("addExternalSearchResults");
    }

    @Override
    public String getSearchText(final SearchAdapter adapter, final ItemSelectionListener caps) {
        throw new UnsupportedOperationException("Provider doesn't support adapter persistence");
    }

}
