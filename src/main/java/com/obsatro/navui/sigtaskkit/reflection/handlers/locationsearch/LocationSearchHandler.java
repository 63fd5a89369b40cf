package com.obsatro.navui.sigtaskkit.reflection.handlers.locationsearch;

import com.obsatro.navui.sigtaskkit.reflection.handlers.VehicleProfileHandler;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ChargingProfile;
import app.core.GeoPoint;
import app.core.value.PositionSource;
import app.task.listener.TaskControl;
import app.core.TaskException;
import app.core.Location2;
import app.core.result.LocationPair;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;
import app.search.model2.PoiBrandSearchResult;
import app.search.model2.PoiCategorySearchResult;
import app.search.model2.PoiSearchResult;
import app.search.model2.SearchResultBase;
import app.ui.errors.ErrorReporterHolder;
import app.poi.detail.PoiDetails;
import d.a.a.l.reflection.ReflectionInterface;
import app.search.session2.FieldExtractor;
import app.search.session2.QuotedNameMapper;
import app.search.session2.SearchCancelAction;
import app.search.session2.ValueToStringMapper;
import app.search.session.processing.SearchResultContext;
import app.search.session.processing.SearchResultProcessor;
import app.search.session.query.RadiusSearchQuery;
import app.search.session.query.SearchQuery2;
import app.search.session.results.SearchResultHolder;
import app.search.session.results.SuggestionSearchResultContainer;
import app.route.poi.PoiRepository;
import search.session.LocationSearchSession;
import app.navigation.sigadas.SigStubsSource;
import app.task.listener.SearchTaskListener;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Extras;
import app.util.NumberLocalizer;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import d.a.h.geo.Address2;
import d.a.h.geo.AddressResults;
import d.a.h.geo.BoundingBox;
import d.a.h.geo.CategorySuggestion;
import d.a.h.geo.CategorySuggestions;
import d.a.h.geo.Circle;
import d.a.h.geo.Coordinate2;
import d.a.h.geo.EftsMatch;
import d.a.h.geo.FreeTextSearchCallback;
import d.a.h.geo.FreeTextSearchProxy;
import d.a.h.geo.FreeTextSearchService;
import d.a.h.geo.GeoSearchResult;
import d.a.h.geo.Poi;
import d.a.h.geo.PoiResults;
import d.a.h.geo.RouteCorridor;
import d.a.h.geo.SearchParameter;
import d.a.h.geo.SearchParameterEntry;
import d.a.h.geo.SearchResult2;
import d.a.h.geo.Shape;
import d.a.h.geo.SimpleAddressResults;
import d.a.h.geo.SimpleCategorySuggestions;
import d.a.h.geo.SimplePoiResults;
import kotlin.collections.CollectionsKt;
import org.threeten.bp.ZoneOffset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts toward sessions as their SearchTaskListener and toward the peer as its
 * FreeTextSearchCallback; the peer, peerLock and hasPeer come from ReflectionInterface, and every
 * outgoing call except searchText is made while holding peerLock.
 */
public final class LocationSearchHandler extends ReflectionInterface<FreeTextSearchService> implements SearchTaskListener, FreeTextSearchCallback {
    /**
     * Shared zero-length array that buildShapes returns when no search area applies, so no new
     * array is allocated for each request.
     */
    public static final Shape[] EMPTY_SHAPES = new Shape[0];
    /**
     * Set by setSearchOptions; used to build result objects, to load ids for PendingSearch and to
     * receive positions in reportResults.
     */
    public PoiRepository locationProvider;
    /**
     * Set by setSearchFilter and may be null, in which case the POI timestamps in the match and
     * POI callbacks stay at -1.
     */
    public SigStubsSource context;
    /**
     * Task id to session; filled by removeSearchListener when a search starts and emptied by
     * addSearchListener. The synchronized wrapper makes each single get, put or remove atomic, and
     * callbacks use the id the peer echoes back to find their session.
     */
    public final Map<Integer, SearchTaskListener.SearchSession2> sessions = Collections.synchronizedMap(new HashMap());
    /**
     * Id of the search last sent to the peer, or -1 when none. FtsDone and addSearchListener clear
     * it with compareAndSet, so a newer search's id is never wiped by an older search's
     * completion.
     */
    public final AtomicInteger activeSearchId = new AtomicInteger(-1);
    /**
     * Progress listeners waiting for ParkingProbabilityResponse, keyed by call id. Because remove
     * returns the entry only once, exactly one of the response or the error path in searchAround
     * receives the listener.
     */
    public final Map<Integer, LocationSearchTask.ProgressListener> parkingRequests = Collections.synchronizedMap(new HashMap());

    /**
     * Holds a result set back until the POI repository has loaded the given ids; each subclass
     * puts the listener notification in onResultsReady.
     */
    public abstract class PendingSearch implements PoiRepository.Listener {
        public final Set<Long> handles;
        public final SearchTaskListener.SearchSession2 session;

        public PendingSearch(Set<Long> handles, SearchTaskListener.SearchSession2 session) {
            this.handles = handles;
            this.session = session;
        }

        /**
         * With ids, the session limit is set to the id count and this object is passed to
         * loadByIds as the listener, so completion comes through onChanged. With an empty set,
         * onResultsReady runs at once and finishSession is not called on that path.
         */
        public final void execute() {
            if (!this.handles.isEmpty()) {
                this.session.setLimit(this.handles.size());
                LocationSearchHandler.this.locationProvider.loadByIds(this.handles, this);
                return;
            }
            onResultsReady();
        }

        @Override
        public final void onChanged(int defferedCount) {
            // The count argument is ignored. The listener is notified before finishSession runs,
            // so results are delivered before the session is settled.
            this.session.setRadius(this.handles.size());
            onResultsReady();
            LocationSearchHandler.this.finishSession(this.session);
        }

        public abstract void onResultsReady();
    }

    /**
     * The service and proxy classes passed to the superclass determine the type of peer this
     * handler talks to.
     */
    public LocationSearchHandler(ReflectionFramework reflectionFramework) {
        super(reflectionFramework, ReflectionInterface.Sex.EMale, 201, 65535L, FreeTextSearchService.class, FreeTextSearchProxy.class);
    }

    /**
     * Builds the typed key/value list sent with FtsRequest2. Keys are short codes, the LinkedList
     * keeps insertion order, and keys 5, 100 and 101 can repeat. The online search mode defaults
     * to 1 when the extra is missing.
     */
    public final SearchParameterEntry[] buildSearchParameters(SearchTaskListener.SearchSession2 searchSession) {
        int i;
        LinkedList linkedList = new LinkedList();
        linkedList.add(new SearchParameterEntry((short) 1, SearchParameter.TFTSSearchParameterTypeInt32((short) searchSession.getLocation().getExtras().getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY", 1))));
        // Adds one key-101 entry per vehicle fuel type, carrying the name looked up in
        // VehicleProfileHandler.fuelTypeNames.
        Iterator<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes = searchSession.getLocation().getVehicleAttributes().iterator();
        while (fuelTypes.hasNext()) {
            linkedList.add(new SearchParameterEntry((short) 101, SearchParameter.TFTSSearchParameterTypeString(VehicleProfileHandler.fuelTypeNames.get(fuelTypes.next()))));
        }
        Extras extras = searchSession.getLocation().getExtras();
        // Each dynamic-data extra that is enabled adds its own key-5 entry, so all three may be
        // sent together; a missing extra counts as false.
        if (extras.getBoolean("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_FUEL_KEY", false)) {
            linkedList.add(new SearchParameterEntry((short) 5, SearchParameter.TFTSSearchParameterTypeInt32(2)));
        }
        if (extras.getBoolean("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_EV_KEY", false)) {
            linkedList.add(new SearchParameterEntry((short) 5, SearchParameter.TFTSSearchParameterTypeInt32(1)));
        }
        if (extras.getBoolean("com.obsatro.navui.sigtaskkit.internals.DYNAMIC_DATA_PARKING_KEY", false)) {
            linkedList.add(new SearchParameterEntry((short) 5, SearchParameter.TFTSSearchParameterTypeInt32(3)));
        }
        // The constraints are first mapped through FieldExtractor to connector types, and each one
        // becomes a key-100 entry.
        Iterator connectorTypes = Lists.map(searchSession.getLocation().getConstraints(), FieldExtractor.INSTANCE).iterator();
        while (connectorTypes.hasNext()) {
            // Connector types are passed to the search service as numeric codes; code 2 is not used
            switch (((ChargingProfile.ConnectorType) connectorTypes.next()).ordinal()) {
                case 0:
                    i = 0;
                    break;
                case 1:
                    i = 1;
                    break;
                // From ordinal 2 through 16, the code sent is the ordinal plus one, for example
                // ordinal 4 sends 5.
                case 2:
                    i = 3;
                    break;
                case 3:
                    i = 4;
                    break;
                case 4:
                    i = 5;
                    break;
                case 5:
                    i = 6;
                    break;
                case 6:
                    i = 7;
                    break;
                case 7:
                    i = 8;
                    break;
                case 8:
                    i = 9;
                    break;
                case 9:
                    i = 10;
                    break;
                case 10:
                    i = 11;
                    break;
                case 11:
                    i = 12;
                    break;
                case 12:
                    i = 13;
                    break;
                case 13:
                    i = 14;
                    break;
                case 14:
                    i = 15;
                    break;
                case 15:
                    i = 16;
                    break;
                case 16:
                    i = 17;
                    break;
                // Any ordinal above 16 is sent as 255.
                default:
                    i = 255;
                    break;
            }
            linkedList.add(new SearchParameterEntry((short) 100, SearchParameter.TFTSSearchParameterTypeInt32(i)));
        }
        // Key 3 with value 2 is added only when SEARCH_OUTSIDE_MAP is requested.
        if (searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_OUTSIDE_MAP)) {
            linkedList.add(new SearchParameterEntry((short) 3, SearchParameter.TFTSSearchParameterTypeInt32(2)));
        }
        // A null tag adds no key-6 entry.
        String tag = searchSession.getLocation().getTag();
        if (tag != null) {
            linkedList.add(new SearchParameterEntry((short) 6, SearchParameter.TFTSSearchParameterTypeString(tag)));
        }
        return (SearchParameterEntry[]) linkedList.toArray(new SearchParameterEntry[linkedList.size()]);
    }

    /**
     * Gathers the poiId of every POI result in categoryResults for PendingSearch. The HashSet
     * drops duplicates, so the count later passed to setLimit is the number of distinct ids; each
     * element is cast to PoiSearchResult with a PoiDetails filter.
     */
    public final Set<Long> collectLocationHandles(SearchResultHolder searchResultHolder) {
        HashSet<Long> hashSet = new HashSet<>();
        Iterator it = searchResultHolder.categoryResults.iterator();
        while (it.hasNext()) {
            hashSet.add(((PoiDetails) ((PoiSearchResult) it.next()).getPlaceFilter()).poiId);
        }
        return hashSet;
    }

    /**
     * Returns the request index as the result cap, except when the online mode (default 1,
     * compared after a cast to short) equals 1 and the search is not along a route, which gives 0.
     * Example: mode 1 without SEARCH_ALONG_ROUTE returns 0, while mode 2 with index 20 returns 20.
     */
    public final int computeMaxResults(SearchTaskListener.SearchSession2 searchSession) {
        int index = searchSession.getLocation().getIndex();
        boolean z = ((short) searchSession.getLocation().getExtras().getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY", 1)) == 1;
        if (!searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE) && z) {
            return 0;
        }
        return index;
    }

    /**
     * Builds the search bit mask. Example: SEARCH_ADDRESSES plus SEARCH_POIS gives 1 + 524288 +
     * 65536 (cities missing) + 2 = 589827.
     */
    public final int computeSearchFlags(SearchTaskListener.SearchSession2 searchSession, boolean includePoiSuggestions) {
        LocationSearchTask.SearchType searchType = LocationSearchTask.SearchType.SEARCH_CITIES;
        EnumSet<LocationSearchTask.SearchType> searchTypes = searchSession.getLocation().getSearchTypes();
        int i = 0;
        // Addresses or cities switches on bits 1 and 524288. Bit 65536 is then added when cities
        // are absent and bit 131072 when addresses are absent, so requesting both leaves only
        // 524289.
        if (searchTypes.contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES) || searchTypes.contains(searchType)) {
            i = 0 | 1 | 524288;
            if (!searchTypes.contains(searchType)) {
                i = i | 65536;
            }
            if (!searchTypes.contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES)) {
                i = i | 131072;
            }
        }
        // Bit 4 requires both the suggestion type and includePoiSuggestions. removeSearchListener
        // always passes true.
        if (searchTypes.contains(LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS) && includePoiSuggestions) {
            i = i | 4;
        }
        if (searchTypes.contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
            i = i | 2;
        }
        // NO_POI_CATEGORY_ASSUMPTION adds bit 262144, and UNIFIED_SEARCH_LIST adds bit 2097152 in
        // the return.
        if (searchTypes.contains(LocationSearchTask.SearchType.NO_POI_CATEGORY_ASSUMPTION)) {
            i = i | 262144;
        }
        return searchTypes.contains(LocationSearchTask.SearchType.UNIFIED_SEARCH_LIST) ? i | 2097152 : i;
    }

    /**
     * Builds the condition string sent with the request and also stored in session.query. Example:
     * country code AB, alternatives [1, 2] and no route types give "country:AB category:1,2", with
     * the elements mapped by ValueToStringMapper.
     */
    public final String buildSearchCondition(SearchTaskListener.SearchSession2 searchSession) {
        RouteRequest location = searchSession.getLocation();
        StringBuilder sb = new StringBuilder();
        // Reads the raw extras map; a value that NavUtils.isNullOrEmptyText rejects adds no
        // country part.
        String countryCode = (String) location.getExtras().values.get("com.obsatro.navui.taskkit.search.LocationSearchTask.COUNTRY_CODE_TO_SEARCH_KEY");
        if (!NavUtils.isNullOrEmptyText(countryCode)) {
            sb.append("country:" + countryCode);
        }
        List alternatives = location.getAlternatives();
        // The separating space is appended even when no country was written, so the result can
        // begin with a space. Both lists are checked for emptiness first because joinConditions
        // throws on an empty list.
        if (!alternatives.isEmpty()) {
            sb.append(" ");
            sb.append(joinConditions("category:", alternatives, ValueToStringMapper.INSTANCE));
        }
        List routeTypes = location.getRouteTypes();
        if (!routeTypes.isEmpty()) {
            sb.append(" ");
            sb.append(joinConditions("brand:", routeTypes, new QuotedNameMapper(this)));
        }
        if (DebugFlags.DEBUG_UI) {
            String message = "Search condition string: " + sb;
        }
        return sb.toString();
    }

    /**
     * Picks at most one search area, in this order: a route corridor for a RadiusSearchQuery, a
     * rectangle from the SEARCH_AREA extra, a circle when the request count is positive, and
     * otherwise no shape.
     */
    public Shape[] buildShapes(RouteRequest routeRequest, SearchQuery2 searchQuery) {
        if (searchQuery instanceof RadiusSearchQuery) {
            RadiusSearchQuery radiusSearchQuery = (RadiusSearchQuery) searchQuery;
            // The corridor takes radius, limit and offset from the query and the third value from
            // routeRequest.getCount().
            return new Shape[]{Shape.EFTSShapeTypeRouteCorridor(new RouteCorridor(radiusSearchQuery.radius, radiusSearchQuery.limit, routeRequest.getCount(), radiusSearchQuery.offset))};
        }
        Object object = routeRequest.getExtras().getObjectOrDefault("com.obsatro.navui.taskkit.search.LocationSearchTask.SEARCH_AREA", null);
        // Only a LocationPair is used; any other object stored under SEARCH_AREA falls through to
        // the circle or empty case. Origin and destination become the two box corners through
        // their Micro getters.
        if (object instanceof LocationPair) {
            LocationPair locationPair = (LocationPair) object;
            return new Shape[]{Shape.EFTSShapeTypeRectangle(new BoundingBox(new Coordinate2(locationPair.origin.getLatitudeMicro(), locationPair.origin.getLongitudeMicro()), new Coordinate2(locationPair.destination.getLatitudeMicro(), locationPair.destination.getLongitudeMicro())))};
        } else if (routeRequest.getCount() > 0) {
            // The circle centres on the query point, with routeRequest.getCount() as its radius.
            return new Shape[]{Shape.EFTSShapeTypeCircle(new Circle(searchQuery.point, routeRequest.getCount()))};
        } else {
            return EMPTY_SHAPES;
        }
    }

    /**
     * Returns the prefix followed by the mapped elements joined with commas, for example "brand:"
     * and two elements give "brand:x,y". An empty list throws IllegalArgumentException.
     */
    public final <T> String joinConditions(String prefix, List<T> list, Mapper<T, String> mapper) {
        if (!list.isEmpty()) {
            return prefix + NumberLocalizer.join(Lists.map(list, mapper), ",");
        }
        throw new IllegalArgumentException("Non empty list of elements expected for " + prefix + " condition");
    }

    /**
     * Called when the peer finishes search i. It stores byte b as the session status, and
     * finishSession turns that status into a listener outcome; an id with no session only clears
     * the active id.
     */
    @Override
    public void FtsDone(int i, byte b) {
        boolean logging = DebugFlags.DEBUG_LOGGING;
        SearchTaskListener.SearchSession2 searchSession = this.sessions.get(i);
        // Clears the active id only if it still names this search, so a newer active search keeps
        // its id.
        this.activeSearchId.compareAndSet(i, -1);
        if (searchSession != null) {
            searchSession.setStatus(b);
            finishSession(searchSession);
        }
    }

    /**
     * Handles address results. Nothing happens when the result or its array is null, and the
     * session is not finished here, because FtsDone does that.
     */
    @Override
    public void FtsResultAddresses2(int i, AddressResults addressResults) throws MalformedParameterException {
        PlaceResult.Connectivity connectivity;
        SearchTaskListener.SearchSession2 searchSession = this.sessions.get(i);
        if (!(addressResults == null || addressResults.addresses == null)) {
            // With no session under this id, the results have no receiver, so their location
            // handles go back to the peer through releaseHandles.
            if (searchSession == null) {
                ArrayList<Long> arrayList = new ArrayList<>(addressResults.addresses.length);
                for (Address2 address : addressResults.addresses) {
                    arrayList.add(Long.valueOf(address.locationHandle));
                }
                releaseHandles(CollectionsKt.toLongArray(arrayList));
                return;
            }
            if (DebugFlags.DEBUG_LOGGING) {
                int count = addressResults.addresses.length;
            }
            SearchResultHolder searchResultHolder = new SearchResultHolder();
            PoiRepository poiRepository = this.locationProvider;
            SearchResultProcessor searchResultProcessor = new SearchResultProcessor(searchResultHolder, poiRepository, searchSession);
            new SearchResultContext(searchResultHolder, poiRepository, searchSession);
            for (Address2 address : addressResults.addresses) {
                byte b = addressResults.source;
                // Source 1 is onboard and 2 is online; any other value throws in the middle of the
                // loop, after the earlier addresses were added but before the listener is
                // notified.
                if (b == 1) {
                    connectivity = PlaceResult.Connectivity.ONBOARD;
                } else if (b == 2) {
                    connectivity = PlaceResult.Connectivity.ONLINE;
                } else {
                    throw new IllegalArgumentException("Illegal source: " + b);
                }
                searchResultProcessor.addSearchResult(address, connectivity);
            }
            ((LocationSearchSession) searchSession.getListener()).onResultsUpdated(searchResultHolder.searchResults, addressResults.moreAvailable);
            // The positions are passed to the repository only after the listener has the results.
            reportResults(searchResultHolder.searchResults);
        }
    }

    /**
     * Handles mixed match results: type 1 entries are addresses and go through the processor, and
     * type 2 entries are POIs built directly. Any other type throws IllegalStateException.
     */
    @Override
    public void FtsResultMatches2(int i, SearchResult2 searchResult) throws MalformedParameterException {
        PlaceResult.Connectivity connectivity;
        PlaceResult.Connectivity addressConnectivity;
        final SearchTaskListener.SearchSession2 searchSession = this.sessions.get(i);
        if (searchResult.matches != null) {
            // With no session, the handle of every address and POI is collected and released, as
            // in the address callback.
            if (searchSession == null) {
                ArrayList<Long> arrayList = new ArrayList<>();
                for (EftsMatch eftsMatch : searchResult.matches) {
                    short matchType = eftsMatch.matchType;
                    if (matchType == 1) {
                        Address2 address = eftsMatch.getEFTSMatchTypeAddress();
                        arrayList.add(Long.valueOf(address.locationHandle));
                    } else if (matchType == 2) {
                        Poi poi = eftsMatch.getEFTSMatchTypePoi();
                        arrayList.add(Long.valueOf(poi.locationHandle));
                    } else {
                        throw new IllegalStateException("Not supported TFTSMatchRecord2, " + eftsMatch.matchType);
                    }
                }
                releaseHandles(CollectionsKt.toLongArray(arrayList));
                return;
            }
            final SearchResultHolder searchResultHolder = new SearchResultHolder();
            PoiRepository poiRepository = this.locationProvider;
            SigStubsSource sigStubsSource = this.context;
            SearchResultProcessor searchResultProcessor = new SearchResultProcessor(searchResultHolder, poiRepository, searchSession);
            GeoPoint geoPoint = searchSession.getRequest().coordinate;
            // The UTC time of the signal state, when one exists, is stamped on every POI result;
            // without one it stays -1.
            PlateValidity.ParserTag signalState = sigStubsSource != null ? sigStubsSource.getSignalState() : null;
            long timestamp = -1;
            if (signalState != null) {
                timestamp = ((LocalTimeInfo.LocalTimeValue) signalState).utcMillis;
            }
            for (EftsMatch eftsMatch : searchResult.matches) {
                short matchType = eftsMatch.matchType;
                if (matchType == 1) {
                    Address2 address = eftsMatch.getEFTSMatchTypeAddress();
                    byte source = searchResult.source;
                    if (source == 1) {
                        addressConnectivity = PlaceResult.Connectivity.ONBOARD;
                    } else if (source == 2) {
                        addressConnectivity = PlaceResult.Connectivity.ONLINE;
                    } else {
                        throw new IllegalArgumentException("Illegal source: " + source);
                    }
                    searchResultProcessor.addSearchResult(address, addressConnectivity);
                } else if (matchType == 2) {
                    Poi poi = eftsMatch.getEFTSMatchTypePoi();
                    byte source = searchResult.source;
                    if (source == 1) {
                        connectivity = PlaceResult.Connectivity.ONBOARD;
                    } else if (source == 2) {
                        connectivity = PlaceResult.Connectivity.ONLINE;
                    } else {
                        throw new IllegalArgumentException("Illegal source: " + source);
                    }
                    // The distance supplied by the peer is kept only when the request carries a
                    // coordinate; otherwise it is 0.
                    int poiDistance = 0;
                    if (geoPoint != null) {
                        poiDistance = poi.distance;
                    }
                    // Each POI goes into categoryResults as well as searchResults, because
                    // collectLocationHandles reads categoryResults to find the ids to load.
                    SearchResultBase poiSearchResult = new PoiSearchResult(poiRepository, poi, poiDistance, connectivity);
                    ((PoiDetails) poiSearchResult.location).timestamp = timestamp;
                    ((List) searchResultHolder.categoryResults).add(poiSearchResult);
                    searchResultHolder.searchResults.add(poiSearchResult);
                } else {
                    throw new IllegalStateException("Not supported TFTSMatchRecord2, " + eftsMatch.matchType);
                }
            }
            // The listener is told only after the repository has loaded the POI ids; the anonymous
            // subclass captures the holder and searchResult for use in onResultsReady.
            new PendingSearch(collectLocationHandles(searchResultHolder), searchSession) {
                @Override
                public void onResultsReady() {
                    SearchTaskListener.SearchListener listener = searchSession.getListener();
                    ((LocationSearchSession) listener).onResultsUpdated(searchResultHolder.searchResults, searchResult.moreAvailable);
                    LocationSearchHandler.this.reportResults(searchResultHolder.searchResults);
                }
            }.execute();
        }
    }

    /**
     * Handles category and brand suggestions, only for a known session that asked for
     * SEARCH_POI_SUGGESTIONS. Unlike the other callbacks, suggestions for an unknown session are
     * dropped without releasing anything.
     */
    @Override
    public void FtsResultPoiSuggestions2(int i, CategorySuggestions categorySuggestions) {
        final SearchTaskListener.SearchSession2 searchSession = this.sessions.get(i);
        if (searchSession != null && categorySuggestions.categories != null && searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS)) {
            // Brand suggestions are kept unless NO_POI_BRAND_SUGGESTIONS is requested.
            boolean brandSuggestionsEnabled = !searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.NO_POI_BRAND_SUGGESTIONS);
            CategorySuggestion[] categorySuggestionArr = categorySuggestions.categories;
            final PoiRepository poiRepository = this.locationProvider;
            ArrayList searchResults = new ArrayList();
            ArrayList categoryResults = new ArrayList();
            Set categoryCodes = new LinkedHashSet();
            Set brandNames = new LinkedHashSet();
            for (CategorySuggestion categorySuggestion : categorySuggestionArr) {
                // Brands are de-duplicated by name and categories by code, so only the first
                // suggestion with a given name or code is kept, and arrival order is preserved in
                // searchResults.
                if (categorySuggestion.isBrand) {
                    if (brandSuggestionsEnabled && !brandNames.contains(categorySuggestion.categoryName)) {
                        String brandName = categorySuggestion.categoryName;
                        brandNames.add(brandName);
                        searchResults.add(new PoiBrandSearchResult(categorySuggestion));
                    }
                } else if (!categoryCodes.contains(categorySuggestion.categoryCode)) {
                    categoryCodes.add(categorySuggestion.categoryCode);
                    // Category results go into both lists; only categoryResults feeds the ids that
                    // PendingSearch loads.
                    PoiCategorySearchResult poiCategorySearchResult = new PoiCategorySearchResult(categorySuggestion, poiRepository);
                    searchResults.add(poiCategorySearchResult);
                    categoryResults.add(poiCategorySearchResult);
                }
            }
            final SuggestionSearchResultContainer suggestionSearchResultContainer = new SuggestionSearchResultContainer(searchResults, categoryResults);
            HashSet categoryIds = new HashSet();
            for (PoiCategorySearchResult categoryResult : suggestionSearchResultContainer.categoryResults) {
                categoryIds.add(categoryResult.categoryId);
            }
            new PendingSearch(categoryIds, searchSession) {
                @Override
                public void onResultsReady() {
                    SearchTaskListener.SearchListener listener = searchSession.getListener();
                    List results = suggestionSearchResultContainer.searchResults;
                    LocationSearchSession locationSearchSession = (LocationSearchSession) listener;
                    if (DebugFlags.DEBUG_SESSION) {
                        Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            String message = "Result: " + iterator.next();
                        }
                    }
                    // The cap defaults to the result count, which means no cap. Example: 12
                    // results with a maximum of 5 deliver the first 5, and a maximum of 20
                    // delivers all 12.
                    int maximumCount = locationSearchSession.getTask().getExtras()
                            .getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.POI_SUGGESTION_MAXIMUM_COUNT_KEY",
                            results.size());
                    ArrayList limitedResults = maximumCount < results.size() ? new ArrayList<>(results.subList(0, maximumCount)) : new ArrayList<>(results);
                    // Suggestions are added with addResults rather than onResultsUpdated, and
                    // their positions are not passed to reportResults.
                    locationSearchSession.addResults(limitedResults);
                }
            }.execute();
        }
    }

    /**
     * Handles POI-only results in the same way as the POI branch of FtsResultMatches2, with
     * timestamp, distance and deferred notification.
     */
    @Override
    public void FtsResultPois2(int i, PoiResults poiResults) {
        PlaceResult.Connectivity connectivity;
        final SearchTaskListener.SearchSession2 searchSession = this.sessions.get(i);
        if (poiResults.pois != null) {
            // Handles are also released when the session exists but did not ask for SEARCH_POIS,
            // so those POIs are never shown.
            if (searchSession == null || !searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
                ArrayList<Long> arrayList = new ArrayList<>(poiResults.pois.length);
                for (Poi poi : poiResults.pois) {
                    arrayList.add(Long.valueOf(poi.locationHandle));
                }
                releaseHandles(CollectionsKt.toLongArray(arrayList));
                return;
            }
            final SearchResultHolder searchResultHolder = new SearchResultHolder();
            PoiRepository poiRepository = this.locationProvider;
            SigStubsSource sigStubsSource = this.context;
            searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_CITIES);
            searchSession.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES);
            GeoPoint geoPoint = searchSession.getRequest().coordinate;
            PlateValidity.ParserTag signalState = sigStubsSource != null ? sigStubsSource.getSignalState() : null;
            long timestamp = -1;
            if (signalState != null) {
                timestamp = ((LocalTimeInfo.LocalTimeValue) signalState).utcMillis;
            }
            for (Poi poi2 : poiResults.pois) {
                byte b = poiResults.source;
                if (b == 1) {
                    connectivity = PlaceResult.Connectivity.ONBOARD;
                } else if (b == 2) {
                    connectivity = PlaceResult.Connectivity.ONLINE;
                } else {
                    throw new IllegalArgumentException("Illegal source: " + b);
                }
                int poiDistance = geoPoint != null ? poi2.distance : 0;
                SearchResultBase poiSearchResult = new PoiSearchResult(poiRepository, poi2, poiDistance, connectivity);
                ((PoiDetails) poiSearchResult.location).timestamp = timestamp;
                ((List) searchResultHolder.categoryResults).add(poiSearchResult);
                searchResultHolder.searchResults.add(poiSearchResult);
            }
            // The listener receives the POIs, with moreAvailable from the peer, once the
            // repository has loaded their distinct ids.
            new PendingSearch(collectLocationHandles(searchResultHolder), searchSession) {
                @Override
                public void onResultsReady() {
                    SearchTaskListener.SearchListener listener = searchSession.getListener();
                    ((LocationSearchSession) listener).onResultsUpdated(searchResultHolder.searchResults, poiResults.moreAvailable);
                    LocationSearchHandler.this.reportResults(searchResultHolder.searchResults);
                }
            }.execute();
        }
    }

    /**
     * Creates a session with a new sequence id, cast to int; nothing is sent to the peer until
     * removeSearchListener starts it.
     */
    @Override
    public SearchTaskListener.SearchSession2 createSearch(RouteRequest routeRequest, SearchQuery2 request, SearchTaskListener.SearchListener searchListener, ErrorReporterHolder errorReporterHolder) {
        return new app.search.session2.SearchSession2(this, (int) nextSequence(), routeRequest, request, searchListener, errorReporterHolder);
    }

    /**
     * The four older-format callbacks accept and ignore their results; only the variants ending in
     * 2 feed sessions.
     */
    @Override
    @Deprecated
    public void FtsResultAddresses(int searchId, SimpleAddressResults addressResults) {
    }

    @Override
    @Deprecated
    public void FtsResultMatches(int searchId, GeoSearchResult searchRes) {
    }

    @Override
    @Deprecated
    public void FtsResultPoiSuggestions(int searchId, SimpleCategorySuggestions categorySuggestions) {
    }

    @Override
    @Deprecated
    public void FtsResultPois(int searchId, SimplePoiResults poiResults) {
    }

    /**
     * Acts only when isCancelled returns true. It then turns the stored status into a listener
     * outcome, and cancel always runs at the end. Example: status -5 reports
     * NO_SEARCH_DATA_AVAILABLE, resets the session, then cancels it.
     */
    public final void finishSession(final SearchTaskListener.SearchSession2 searchSession) {
        if (searchSession.isCancelled()) {
            switch (searchSession.getStatus()) {
                // -15 asks the listener to refresh the search and also resets the session.
                case -15:
                    if (DebugFlags.DEBUG_SESSION) {
                        searchSession.getQuery();
                    }
                    ((LocationSearchSession) searchSession.getListener()).refreshSearch();
                    searchSession.reset();
                    break;
                // These codes report INTERNAL_SEARCH_ERROR and reset; -9 is not listed, so it
                // takes the default branch.
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -8:
                case -7:
                case -4:
                    ((LocationSearchSession) searchSession.getListener()).onSearchFinished(LocationSearchTask.SearchError.INTERNAL_SEARCH_ERROR);
                    searchSession.reset();
                    break;
                case -6:
                case -5:
                    ((LocationSearchSession) searchSession.getListener()).onSearchFinished(LocationSearchTask.SearchError.NO_SEARCH_DATA_AVAILABLE);
                    searchSession.reset();
                    break;
                // -3, -2 and 0 ask for a refresh without resetting the session.
                case -3: {
                    boolean errors = DebugFlags.DEBUG_ERRORS;
                    ((LocationSearchSession) searchSession.getListener()).refreshSearch();
                    break;
                }
                case -2:
                case 0:
                    ((LocationSearchSession) searchSession.getListener()).refreshSearch();
                    break;
                // -1 reports SEARCH_CANCELLED without a reset.
                case -1:
                    ((LocationSearchSession) searchSession.getListener()).onSearchFinished(LocationSearchTask.SearchError.SEARCH_CANCELLED);
                    break;
                // Any unlisted status, -9 or a positive value for example, only resets.
                default:
                    if (DebugFlags.DEBUG_STATE) {
                        searchSession.getStatus();
                        searchSession.getQuery();
                    }
                    searchSession.reset();
                    break;
            }
            searchSession.cancel();
        }
    }

    /**
     * Collects the position of each result, in order, and hands the whole list to the repository
     * in one call.
     */
    public final void reportResults(List<? extends SearchResultBase> list) {
        ArrayList<Location2> arrayList = new ArrayList<>(list.size());
        for (PlaceResult place2 : list) {
            arrayList.add(place2.getPositionSource());
        }
        this.locationProvider.addLocations(arrayList);
    }

    /**
     * Returns location handles to the peer under peerLock. Without a peer nothing is sent, and an
     * ErrorCodeException is rethrown as an unchecked TaskException.
     */
    public final void releaseHandles(final long[] jArr) {
        try {
            synchronized (this.peerLock) {
                if (hasPeer()) {
                    this.peer.Release(jArr);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Delivers a parking-probability reply to the listener registered by searchAround; a call id
     * that is no longer registered is ignored.
     */
    @Override
    public void ParkingProbabilityResponse(int callId, byte responseCode, byte result) {
        LocationSearchTask.ProgressListener progressListener;
        synchronized (this.peerLock) {
            progressListener = this.parkingRequests.remove(Integer.valueOf(callId));
        }
        if (progressListener == null) {
            boolean debug = DebugFlags.DEBUG_UI;
            return;
        }
        boolean z = false;
        // A nonzero response code or a negative result ends with onFinished whichever debug branch
        // is taken, and only a success gives onProgress. Example: code 0 with result 40 calls
        // onProgress(40), while code 0 with result -1 calls onFinished.
        if (responseCode != 0 || result < 0) {
            if (DebugFlags.DEBUG_STATE) {
                boolean z2 = responseCode == -13 || responseCode == -4 || responseCode == -8;
                if (z2) {
                    z = z2;
                } else if (responseCode == -7) {
                    z = true;
                }
                if (z) {
                    progressListener.onFinished();
                    return;
                }
            }
            progressListener.onFinished();
            return;
        }
        progressListener.onProgress(result);
    }

    @Override
    public void setSearchOptions(PoiRepository poiRepository) {
        this.locationProvider = poiRepository;
    }

    /**
     * Sends a parking-probability request for the area around a point at a given time, and returns
     * a cancel action tied to the new call id.
     */
    @Override
    public app.core.TaskContext.Cancelable searchAround(GeoPoint geoPoint, long epochSeconds, LocationSearchTask.ProgressListener progressListener) {
        final int nextSequence = (int) nextSequence();
        ZoneOffset utc = ZoneOffset.UTC;
        // The epoch seconds are read as UTC and formatted with ISO_OFFSET_DATE_TIME, so the offset
        // appears as Z.
        final String dateTime = org.threeten.bp.LocalDateTime.ofEpochSecond(epochSeconds, 0, utc).atZone(org.threeten.bp.ZoneId.of(utc.getId())).format(org.threeten.bp.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        // The area is a circle with radius 50 around the point, passed in the Micro getter values.
        final Shape area = Shape.EFTSShapeTypeCircle(new Circle(new Coordinate2(geoPoint.getLatitudeMicro(), geoPoint.getLongitudeMicro()), 50));
        try {
            synchronized (this.peerLock) {
                // The listener is registered before the request is sent, so even a reply that
                // comes at once finds it. Without a peer, the listener stays registered and no
                // request goes out.
                this.parkingRequests.put(Integer.valueOf(nextSequence), progressListener);
                if (hasPeer()) {
                    this.peer.ParkingProbabilityRequest(nextSequence, area, dateTime);
                }
            }
        } catch (ErrorCodeException unused) {
            // On failure the listener gets onFinished only if it was still registered, which
            // avoids a second onFinished after a reply has already removed it.
            if (this.parkingRequests.remove(Integer.valueOf(nextSequence)) != null) {
                progressListener.onFinished();
            }
        }
        return new SearchCancelAction(this, nextSequence);
    }

    @Override
    public void setSearchFilter(SigStubsSource sigStubsSource) {
        this.context = sigStubsSource;
    }

    /**
     * Withdraws a session: it drops it from sessions and, if it was the active search, clears the
     * active id and calls FtsCancel on the peer. An ErrorCodeException from the cancel is
     * swallowed.
     */
    @Override
    public void addSearchListener(SearchTaskListener.SearchSession2 searchSession) {
        boolean debug = DebugFlags.DEBUG_UI;
        try {
            synchronized (this.peerLock) {
                int id = ((app.search.session2.SearchSession2) searchSession).taskId;
                this.sessions.remove(Integer.valueOf(((app.search.session2.SearchSession2) searchSession).taskId));
                // The cancel goes out only when compareAndSet succeeds, so withdrawing an old
                // session does not cancel a newer active search.
                if (this.activeSearchId.compareAndSet(id, -1) && hasPeer()) {
                    this.peer.FtsCancel();
                }
            }
        } catch (ErrorCodeException unused) {
        }
    }

    /**
     * Sends result feedback for a query and category: ResultAction ordinal 0 is sent as 1, ordinal
     * 1 as 2, and any other ordinal throws IllegalArgumentException. Transport failures become
     * TaskException.
     */
    @Override
    public void searchText(String query, String category, LocationSearchTask.ResultAction resultAction) {
        int ordinal = resultAction.ordinal();
        int feedbackType = 1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new IllegalArgumentException("Unsupported feedback type: " + resultAction);
            }
            feedbackType = 2;
        }
        try {
            this.peer.FtsSendFeedback(query, category, (short) feedbackType);
        } catch (MarshalException | ChannelFailureException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Starts a session. A session can start only once, since any status other than NOT_STARTED
     * throws.
     */
    @Override
    public void removeSearchListener(SearchTaskListener.SearchSession2 searchSession) {
        boolean labelTooLong;
        app.search.session2.SearchSession2 session = (app.search.session2.SearchSession2) searchSession;
        if (session.status != SearchTaskListener.SearchStatus.NOT_STARTED) {
            throw new IllegalStateException("LocationSearchHandler: Search session has already been used! State is " + session.status.name());
        }
        String label = session.location.getLabel();
        // A label longer than 4095 characters ends the search with SEARCH_TERM_TOO_LONG and
        // nothing is sent; a label of exactly 4095 characters is still accepted.
        if (label.length() > 4095) {
            if (DebugFlags.DEBUG_STATE) {
                label.length();
            }
            ((LocationSearchSession) session.listener).onSearchFinished(LocationSearchTask.SearchError.SEARCH_TERM_TOO_LONG);
            labelTooLong = true;
        } else {
            labelTooLong = false;
        }
        if (!labelTooLong) {
            // Without a peer, nothing is registered or sent, and the session stays NOT_STARTED.
            synchronized (this.peerLock) {
                if (hasPeer()) {
                    int computeSearchFlags = computeSearchFlags(searchSession, true);
                    // Status, sessions entry and active id are all set before FtsRequest2, so
                    // callbacks for this id already find the session.
                    session.status = SearchTaskListener.SearchStatus.IN_PROGRESS;
                    this.sessions.put(Integer.valueOf(session.taskId), searchSession);
                    this.activeSearchId.set(session.taskId);
                    try {
                        if (DebugFlags.DEBUG_UI) {
                            String message = "Search query ( " + searchSession + " )";
                        }
                        SearchQuery2 query = session.request;
                        Coordinate2 point = query.point;
                        int computeMaxResults = computeMaxResults(searchSession);
                        int index = session.location.getIndex();
                        String searchTerm = session.location.getLabel();
                        String buildSearchCondition = buildSearchCondition(searchSession);
                        // session.query stores the term followed by a space and the condition.
                        session.query = searchTerm + " " + buildSearchCondition;
                        SearchParameterEntry[] buildSearchParameters = buildSearchParameters(searchSession);
                        short fuzzySearchLevel = (short) session.location.getExtras().getInt("com.obsatro.navui.sigtaskkit.internals.FUZZY_SEARCH_LEVEL_KEY", 0);
                        // Both result types, codes 2 and 1, get the same cap from
                        // computeMaxResults; 0 is passed when the online mode is 1 and the search
                        // is not along a route.
                        this.peer.FtsSetMaxResultCount((short) 2, computeMaxResults);
                        this.peer.FtsSetMaxResultCount((short) 1, computeMaxResults);
                        // The request carries the task id that the callbacks echo back, together
                        // with the search term, parameters, query point, shapes, request index,
                        // flags widened to long, condition and fuzzy search level (default 0).
                        this.peer.FtsRequest2(session.taskId, searchTerm, buildSearchParameters, point, buildShapes(session.location, query), index, (long) computeSearchFlags, buildSearchCondition, fuzzySearchLevel);
                    } catch (ErrorCodeException e) {
                        throw new TaskException(e);
                    }
                }
            }
        }
    }
}
