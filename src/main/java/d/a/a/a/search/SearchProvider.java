/*
 * Search provider that fills a result list from a fixed set of test locations. attach fetches the
 * LocationSearchTask and starts one radius search per mock location. Each hit triggers a search by
 * name, and its detail callback builds a SearchParams item carrying the mock name, phone, score,
 * type, icons and location, then appends it to searchResults. startSearch only posts a
 * MockPhoneNumberUpdater to the handler, and the registry built in the constructor sends the
 * MOCK_* values of a selected item to their binders. detach releases the task, so it needs a prior
 * attach.
 */
package d.a.a.a.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.core.GeoPoint;
import app.core.Place2;
import app.core.result.PlaceResult;
import app.core.result.PoiResult;
import app.core.result.RouteRequest;
import app.kit.IconUriResolver;
import app.kit.NavAppContext;
import app.search.provider.SearchParams;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.search.adapter.SearchSession2;
import app.util.CoordinateParser;
import app.util.ResourcePair;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class SearchProvider implements SearchSession2 {
    /**
     * Thirty named test points; attach starts a search around each of them in array order.
     */
    public static final MockLocation[] MOCK_LOCATIONS = {new MockLocation("Test Contact 01", 51.52562d, -0.140451d), new MockLocation("Test Contact 02", 51.525667d, -0.139915d), new MockLocation("Test Contact 03", 51.526051d, -0.140913d), new MockLocation("Test Contact 04", 51.526001d, -0.138863d), new MockLocation("Test Contact 05", 51.525827d, -0.138584d), new MockLocation("Test Contact 06", 51.525607d, -0.138499d), new MockLocation("Test Contact 07", 51.525307d, -0.138381d), new MockLocation("Test Contact 08", 51.525093d, -0.138263d), new MockLocation("Test Contact 09", 51.525046d, -0.138692d), new MockLocation("Test Contact 10", 51.525447d, -0.146331d), new MockLocation("Test Contact 11", 51.524979d, -0.139089d), new MockLocation("Test Contact 12", 51.524819d, -0.139207d), new MockLocation("Test Contact 13", 51.524799d, -0.139732d), new MockLocation("Test Contact 14", 51.52508d, -0.139947d), new MockLocation("Test Contact 15", 51.52522d, -0.140237d), new MockLocation("Test Contact 16", 51.525073d, -0.140526d), new MockLocation("Test Contact 17", 51.524999d, -0.140913d), new MockLocation("Test Contact 18", 51.526715d, -0.137726d), new MockLocation("Test Contact 19", 51.525286d, -0.137866d), new MockLocation("Test Contact 20", 51.524699d, -0.137908d), new MockLocation("Test Contact 21", 51.524439d, -0.13823d), new MockLocation("Test Contact 22", 52.376496d, 4.908636d), new MockLocation("Test Contact 23", 51.524359d, -0.138627d), new MockLocation("Test Contact 24", 51.524272d, -0.139035d), new MockLocation("Test Contact 25", 51.524172d, -0.1394d), new MockLocation("Test Contact 26", 51.525901d, -0.140601d), new MockLocation("Test Contact 27", 51.526174d, -0.140408d), new MockLocation("Test Contact 28", 51.526274d, -0.139829d), new MockLocation("Test Contact 29", 51.526381d, -0.139325d), new MockLocation("Test Contact 30", 51.526234d, -0.138649d)};
    /**
     * supports answers by membership in this set, and getModes returns this same set instance.
     */
    public static final EnumSet<SearchMode> SUPPORTED_SEARCH_TYPES = EnumSet.of(SearchMode.SEARCH_BY_AREA, SearchMode.SEARCH_BY_QUERY, SearchMode.RESULTS_VIA_ADAPTER);
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the provider must
     * be built on a thread that has one; startSearch posts to it.
     */
    public final Handler handler = new Handler();
    public final ItemSelectionListener modelHandlers;
    /**
     * Filled by onDetails in callback completion order, which need not follow the order of
     * MOCK_LOCATIONS.
     */
    public final List<SearchItem> searchResults = new ArrayList<>();
    public final IconUriResolver settings;
    /**
     * Set by attach and cleared by detach; it is null before attach and after detach.
     */
    public LocationSearchTask searchTask;
    public final MapViewHolder iconStore;

    /**
     * Per-location callback for the radius search; it keeps the mock location it serves so that
     * the location's name can be reused in the follow-up search.
     */
    public final class LocationCallback implements LocationSearchTask.ItemCallback {
        public final MockLocation location;

        public LocationCallback(MockLocation mockLocation) {
            this.location = mockLocation;
        }

        @Override
        public void onItemFound(String id, PlaceResult place) {
            // A null place ends the chain for this location without adding a result.
            if (place != null) {
                searchTask.searchWithOptions(place.getPositionSource(), 0, location.name, Place2.PlaceCategory.COMMUNITY_CENTER, new LocationSearchTask.DetailListener() {
                    @Override
                    public void onDetails(PoiResult resultLocation) {
                        IconUriResolver resolver = settings;
                        URI icon = resolver.getIconUri("poi", resolver.iconFileName("poi_998", false));
                        // index is the list size before this add, so the first result gets phone
                        // "1230" and score 0, and the second gets "1231" and score 100.
                        int index = searchResults.size();
                        SearchParams params = new SearchParams();
                        String name = location.name;
                        params.values.put("com.obsatro.navui.sigappkit.search.MOCK_NAME_KEY", name);
                        params.values.put("com.obsatro.navui.sigappkit.search.MOCK_SOURCE_IMAGE_URI_KEY", icon);
                        String phoneNumber = "123" + index;
                        params.values.put("com.obsatro.navui.sigappkit.search.MOCK_PHONE_NUMBER_KEY", phoneNumber);
                        Integer score = index * 100;
                        params.values.put("com.obsatro.navui.sigappkit.search.MOCK_SEARCH_SCORE_KEY", score);
                        // The type is stored twice: as its name string under MOCK_RESULT_TYPE and
                        // as the enum value under LOCATION_TYPE_KEY.
                        SearchScreen.SearchResultType type = SearchScreen.SearchResultType.POI;
                        String typeValue = type.name();
                        params.values.put("com.obsatro.navui.sigappkit.search.MOCK_RESULT_TYPE", typeValue);
                        params.putLocation("com.obsatro.navui.appkit.search.LOCATION_KEY", resultLocation.getPositionSource());
                        params.values.put("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY", type);
                        params.values.put("com.obsatro.navui.appkit.search.RESULTS_ICON_URI_KEY", icon);
                        params.putGeoItem("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY", resultLocation);
                        // The map's layer controller is expected to be a MapLayerController; any
                        // other type fails the cast.
                        params.values.put("com.obsatro.navui.appkit.search.MAP_PIN_ICON_URI_KEY", ((MapLayerController) iconStore.getTrafficFlow()).createIconMarker(icon));
                        // The add happens inside the detail callback, so a result appears only
                        // after both searches for its location have answered.
                        searchResults.add(params);
                    }
                });
            }
        }

        /**
         * The not-found, update, failure and coordinate callbacks do nothing, so such locations
         * add no result.
         */
        @Override
        public void onItemNotFound(String id) {
        }

        @Override
        public void onItemUpdated(String id, PlaceResult place) {
        }

        @Override
        public void onSearchFailed(String id) {
        }

        @Override
        public void onCoordinateError(String id, CoordinateParser.CoordinateError error) {
        }

        @Override
        public void onCoordinateFormat(String id, CoordinateParser.CoordinateFormat format) {
        }
    }

    public static final class MockLocation {
        public final double latitude;
        public final double longitude;
        public final String name;

        /**
         * Argument order is name, latitude, longitude, matching the array entries above.
         */
        public MockLocation(String name, double latitude, double longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Each of the five MOCK_* keys gets its own MockSearchResultBinder, and registering any key
     * twice would throw. The cast below requires context to be a NavAppContext; any other type
     * throws ClassCastException.
     */
    public SearchProvider(AppContext context, MapViewHolder appConfig) {
        HandlerRegistry registry = new HandlerRegistry();
        registry.registerHandler("com.obsatro.navui.sigappkit.search.MOCK_NAME_KEY", new MockSearchResultBinder());
        registry.registerHandler("com.obsatro.navui.sigappkit.search.MOCK_PHONE_NUMBER_KEY", new MockSearchResultBinder());
        registry.registerHandler("com.obsatro.navui.sigappkit.search.MOCK_SEARCH_SCORE_KEY", new MockSearchResultBinder());
        registry.registerHandler("com.obsatro.navui.sigappkit.search.MOCK_SOURCE_IMAGE_URI_KEY", new MockSearchResultBinder());
        registry.registerHandler("com.obsatro.navui.sigappkit.search.MOCK_RESULT_TYPE", new MockSearchResultBinder());
        this.modelHandlers = registry;
        // The app's icon URI resolver, used in onDetails for the result and pin icons.
        this.settings = ((NavAppContext) context).routeTracker;
        this.iconStore = appConfig;
    }

    @Override
    public void startSearch(RouteRequest request, GeoPoint location, ResourcePair strings, SearchAdapter searchAdapter, ItemSelectionListener listener, SearchSessionListener sessionListener) {
        // Ignores the location, the strings and both listeners; the updater receives this
        // provider, the adapter and the request, and runs later on the handler's thread.
        this.handler.post(new MockPhoneNumberUpdater(this, searchAdapter, request));
    }

    @Override
    public EnumSet<SearchMode> getModes() {
        return SUPPORTED_SEARCH_TYPES;
    }

    @Override
    public boolean supports(SearchMode type) {
        return SUPPORTED_SEARCH_TYPES.contains(type);
    }

    @Override
    public void cancel2(RouteRequest request) {
    }

    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        return EnumSet.noneOf(SearchCapability.class);
    }

    @Override
    public void detach(AppContext application) {
        // Throws NullPointerException if attach has not run or detach already ran, since
        // searchTask is then null.
        this.searchTask.release();
        this.searchTask = null;
    }

    @Override
    public void search(RouteRequest updateId, String term, SearchAdapter sectionId, ItemSelectionListener listener) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public URI getIcon() {
        // The URI constructor's checked exception is rethrown unchecked, keeping its message.
        try {
            return new URI("res::attr/navui_searchProviderIcon_contacts");
        } catch (URISyntaxException e) {
            throw new RuntimeException("Invalid URI in provider: " + e.getMessage());
        }
    }

    @Override
    public final String getId() {
        // Uses SearchProvider.class rather than getClass(), and the method is final, so subclasses
        // report this same id.
        return SearchProvider.class.getCanonicalName();
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public URI getName() {
        try {
            return new URI("res::string/navui_address_search_provider_contacts");
        } catch (URISyntaxException e) {
            throw new RuntimeException("Invalid URI in provider: " + e.getMessage());
        }
    }

    @Override
    public void setSessionListener(SessionEvent sessionEvent) {
    }

    @Override
    public void addItems(SearchAdapter completionAdapter, Collection<SearchItem> collection) {
    }

    @Override
    public String getSearchText(SearchAdapter completionAdapter, ItemSelectionListener listener) {
        return null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void initialize(Context context, Bundle bundle) {
    }

    @Override
    public void attach(AppContext application) {
        // Must run before detach, which releases this task.
        this.searchTask = application.getStorage().getTask(LocationSearchTask.class);
        for (MockLocation mockLocation : MOCK_LOCATIONS) {
            // Example: the first entry gives the query string "51.52562, -0.140451".
            String coordinates = "" + mockLocation.latitude + ", " + mockLocation.longitude;
            this.searchTask.searchWithRadius(coordinates, 30.0f, new LocationCallback(mockLocation));
        }
    }
}
