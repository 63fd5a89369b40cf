/*
 * Splits one search request into child sessions of a MultipleSearchSession. search wraps the
 * request in a SearchState2 and applies a chain with five steps registered in this order: recent
 * destinations, favorites, along-route, filter-based and near-route. Each step inspects the
 * request's search types and extras and resolves a centre point where it needs one. A matching
 * step adds a child session and may return a state whose request has the handled types removed. A
 * request that yields no child session is released, and search returns null.
 */
package search.session;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.RouteRequest;
import app.core.value.RouteTask;
import app.data.Mapper;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.NavigationManager;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.route.manager.TripQuery;
import app.route.plan.RouteSummary;
import app.search.session.query.CoordinateSearchQuery;
import app.search.session.query.EmptySearchQuery;
import app.search.session.query.RadiusSearchQuery;
import app.search.session.query.SearchQuery2;
import app.task.listener.SearchTaskListener;
import app.ui.errors.ErrorReporterHolder;
import app.util.FormatterChain;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.EnumSet;

public final class SearchPipeline {

    // search types covered by the along-route and general search steps
    public static final EnumSet<LocationSearchTask.SearchType> alongRouteTypes = EnumSet.of(
            LocationSearchTask.SearchType.SEARCH_CITIES,
            LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS,
            LocationSearchTask.SearchType.SEARCH_ADDRESSES,
            LocationSearchTask.SearchType.SEARCH_POIS);

    /**
     * Holds the step chain, built once in the constructor and applied only under the instance lock
     * in search.
     */
    public final Mapper<SearchState2, SearchState2> pipeline;
    /**
     * Builds the along-route and near-route sessions from a request plus a SearchQuery2.
     */
    public final SearchSessionFactory searchDispatch;
    public final LocationInfoManager dataStore;
    public final ErrorReporterHolder callbacks;
    public final NavigationManager routeRepository;
    public final TripQuery routeLookup;
    public final SearchManager searchSession;

    public SearchPipeline(RouteSettingsView settingsView, NavigationManager routeRepository,
                          LocationInfoManager locationInfo, TripQuery routeLookup, SearchTaskListener searchInternals, SearchManager searchSession, ErrorReporterHolder callbacks) {
        this.searchSession = searchSession;
        // Registration order matters: recent destinations and favorites may strip their types
        // before the general steps run.
        FormatterChain chain = new FormatterChain<>();
        chain.mappers.add(new RecentDestinationsStep());
        chain.mappers.add(new FavoritesStep());
        chain.mappers.add(new AlongRouteStep());
        chain.mappers.add(new FilterBasedStep());
        chain.mappers.add(new NearRouteStep());
        pipeline = chain;
        this.routeRepository = routeRepository;
        this.dataStore = locationInfo;
        this.routeLookup = routeLookup;
        this.searchDispatch = new SearchSessionFactory(settingsView, locationInfo, searchInternals, searchSession);
        this.callbacks = callbacks;
    }

    /**
     * Picks the point a search is centred on: the end of the referenced or current route for
     * near-destination searches, the departure point for near-departure searches, otherwise the
     * given origin. May return null when no such point is known.
     */
    public static GeoPoint resolveOrigin(SearchPipeline searchPipeline, RouteRequest query, final GeoPoint origin) {
        GeoPoint ret = null;
        if (query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION)) {
            // A missing handle defaults to 0, and only positive handles are looked up; the
            // deprecated lookup is tried first, then routeLookup.
            long routeHandle = query.getExtras().getLong("com.obsatro.navui.taskkit.search.LocationSearchTask.ROUTE_HANDLE_ARGUMENT", 0L);
            RouteTask route = null;
            if (routeHandle > 0) {
                route = searchPipeline.routeRepository.getRouteByIdDeprecated(routeHandle);
                if (route == null) {
                    route = searchPipeline.routeLookup.getRouteById(routeHandle);
                }
            }
            app.core.value.RouteRequest routeRequest = null;
            if (route != null) {
                routeRequest = route.getRouteOptions();
            } else {
                // When no route resolves, the current request's end location is used, so a
                // near-destination search works without a handle.
                routeRequest = searchPipeline.routeRepository.getCurrentRequest();
            }
            // Either a null request or a null end location leaves ret null, which makes the
            // recent, favorites and filter steps add nothing.
            if (routeRequest != null && routeRequest.getEndLocation() != null) {
                ret = routeRequest.getEndLocation().getPosition();
            }
        } else if (query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_NEAR_DEPARTURE_POINT)) {
            // If no departure location is set, the result is null.
            Location2 loc = searchPipeline.routeRepository.getDepartureLocation();
            if (loc != null) {
                ret = loc.getPosition();
            }
        } else {
            // Other searches use the caller's origin unchanged, which may itself be null.
            ret = origin;
        }
        return ret;
    }

    public BaseSearchSession search(RouteRequest query, GeoPoint origin, final LocationSearchManagerInterface.SearchListener listener) {
        final MultipleSearchSession session = new MultipleSearchSession(query, searchSession, listener);
        // The chain starts from query.getNext(), not from query itself.
        SearchState2 state = new SearchState2(session, query.getNext(), origin);
        // Locking on this stops concurrent searches from running the shared step chain at the same
        // time.
        synchronized (this) {
            pipeline.apply(state);
        }
        // No step matched, so the empty parent is released. For example, with types
        // {SEARCH_ADDRESSES}, label "ab" and no filters or flags, every step declines, because
        // shouldSearch needs 3 characters.
        if (session.childSessions.isEmpty()) {
            session.release();
            return null;
        }
        return session;
    }

    @SuppressFBWarnings(value = {"SE_BAD_FIELD_INNER_CLASS", "SE_NO_SERIALVERSIONID"}, justification = "This class is not serialized!")
    public final class RecentDestinationsStep implements Mapper<SearchState2, SearchState2> {
        @Override
        public SearchState2 apply(SearchState2 x) {
            if (x.request.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_RECENT_DESTINATIONS)
                    && !hasFilters(x.request)) {
                GeoPoint origin = resolveOrigin(SearchPipeline.this, x.request, x.origin);
                if (origin != null) {
                    x.session.addChildSession(new RecentDestinationSearchSession(x.request, origin, dataStore, searchSession, x.session));
                    return withoutTypes(x, EnumSet.of(LocationSearchTask.SearchType.SEARCH_RECENT_DESTINATIONS));
                }
            }
            return x;
        }
    }

    @SuppressFBWarnings(value = {"SE_BAD_FIELD_INNER_CLASS", "SE_NO_SERIALVERSIONID"}, justification = "This class is not serialized!")
    public final class FavoritesStep implements Mapper<SearchState2, SearchState2> {
        @Override
        public SearchState2 apply(SearchState2 x) {
            if (x.request.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_FAVORITES)
                    && !hasFilters(x.request)) {
                GeoPoint origin = resolveOrigin(SearchPipeline.this, x.request, x.origin);
                if (origin != null) {
                    x.session.addChildSession(new FavoritesSearch(x.request, origin, dataStore, searchSession, x.session));
                    return withoutTypes(x, EnumSet.of(LocationSearchTask.SearchType.SEARCH_FAVORITES));
                }
            }
            return x;
        }
    }

    @SuppressFBWarnings(value = {"SE_BAD_FIELD_INNER_CLASS", "SE_NO_SERIALVERSIONID"}, justification = "This class is not serialized!")
    public final class AlongRouteStep implements Mapper<SearchState2, SearchState2> {
        @Override
        public SearchState2 apply(SearchState2 x) {
            if (x.request.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE)) {
                EnumSet<LocationSearchTask.SearchType> intersection = EnumSet.copyOf(x.request.getSearchTypes());
                intersection.retainAll(alongRouteTypes);
                if (!intersection.isEmpty()) {
                    // isDeviationSearch is true and the radius is 0, so the query length is the
                    // route distance alone, without the request count.
                    x.session.addChildSession(createAlongRouteSearch(x.request, x.origin, true, 0, x.session, callbacks));
                    // Strips all four general types, including any the request did not ask for.
                    return withoutTypes(x, alongRouteTypes);
                }
            }
            return x;
        }
    }

    @SuppressFBWarnings(value = {"SE_BAD_FIELD_INNER_CLASS", "SE_NO_SERIALVERSIONID"}, justification = "This class is not serialized!")
    public final class FilterBasedStep implements Mapper<SearchState2, SearchState2> {
        @Override
        public SearchState2 apply(SearchState2 x) {
            if (usesFilterSearch(SearchPipeline.this, x.request)) {
                GeoPoint origin = resolveOrigin(SearchPipeline.this, x.request, x.origin);
                if (origin != null) {
                    x.session.addChildSession(new ListSearchSession(x.request, origin, dataStore, searchSession, x.session));
                }
            }
            return x;
        }
    }

    @SuppressFBWarnings(value = {"SE_BAD_FIELD_INNER_CLASS", "SE_NO_SERIALVERSIONID"}, justification = "This class is not serialized!")
    public final class NearRouteStep implements Mapper<SearchState2, SearchState2> {
        @Override
        public SearchState2 apply(SearchState2 x) {
            if (!usesFilterSearch(SearchPipeline.this, x.request) && shouldSearch(x.request)) {
                GeoPoint origin = resolveOrigin(SearchPipeline.this, x.request, x.origin);

                x.session.addChildSession(searchDispatch.createSession(x.request, origin == null ? EmptySearchQuery.INSTANCE
                        : new CoordinateSearchQuery(origin), x.session, callbacks));
            }
            return x;
        }
    }

    /**
     * Carries state between steps: the parent session collecting children, the request still to
     * handle, and the caller's origin.
     */
    public static final class SearchState2 {
        public final MultipleSearchSession session;
        public final RouteRequest request;
        public final GeoPoint origin;

        public SearchState2(MultipleSearchSession session, RouteRequest request, GeoPoint origin) {
            this.session = session;
            this.request = request;
            this.origin = origin;
        }
    }

    /**
     * Builds a RadiusSearchQuery over a route. A handle in the extras selects a stored route; the
     * default here is -1, unlike 0 in resolveOrigin. Otherwise the current route is used, and its
     * timestamp becomes the handle.
     */
    public final LocationSearchManagerInterface.Search createAlongRouteSearch(RouteRequest request, GeoPoint origin,
                                                             boolean isDeviationSearch, int radius,
                                                             LocationSearchManagerInterface.SearchListener listener, ErrorReporterHolder errorReporter) {
        long routeHandle = request.getExtras().getLong("com.obsatro.navui.taskkit.search.LocationSearchTask.ROUTE_HANDLE_ARGUMENT", -1L);
        // if handle is specified return the route specified by its handle
        RouteTask route = null;
        if (routeHandle != -1) {
            route = routeRepository.getRouteByIdDeprecated(routeHandle);
            if (route == null) {
                route = routeLookup.getRouteById(routeHandle);
            }
        } else {
            route = routeRepository.getCurrentRoute();
            routeHandle = route == null ? 0 : route.getTimestamp();
        }

        int totalTravelDistance = 0;
        if (route != null) {
            // Distance left after the departure delay, floored at 0: travelDistance 5000 with
            // departureDelay 200 gives 4800, while 100 with 300 gives 0.
            totalTravelDistance = Math.max(((RouteSummary) route.getGuidance()).travelDistance - ((RouteSummary) route.getGuidance()).departureDelay, 0);
        } else {
            // With no route found, the handle is reset to 0, even when the extras named one.
            routeHandle = 0;
        }

        SearchQuery2 radiusSearchQuery =
                new RadiusSearchQuery(origin, routeHandle, totalTravelDistance + (isDeviationSearch ? 0 : request.getCount()), radius);
        return searchDispatch.createSession(request, radiusSearchQuery, listener, errorReporter);
    }

    /**
     * Mutates the type set of x.request.getNext() in place, then builds the next state from
     * getNext() of that request, keeping the same session and origin.
     */
    public static SearchState2 withoutTypes(SearchState2 x, EnumSet<LocationSearchTask.SearchType> types) {
        RouteRequest request = x.request.getNext();
        request.getSearchTypes().removeAll(types);
        return new SearchState2(x.session, request.getNext(), x.origin);
    }

    /**
     * Any non-null settings or non-empty alternatives or route types count as a filter; a filter
     * blocks the recent and favorites steps and changes shouldSearch's minimum.
     */
    public static boolean hasFilters(RouteRequest query) {
        return query.getSettings() != null || !query.getAlternatives().isEmpty()
                || !query.getRouteTypes().isEmpty();
    }

    /**
     * Requires at least one of alongRouteTypes, and a label that reaches a minimum length once
     * leading whitespace is stripped; the minimum depends on the script and the search mode.
     */
    public static boolean shouldSearch(RouteRequest query) {
        EnumSet<LocationSearchTask.SearchType> intersection = EnumSet.copyOf(query.getSearchTypes());
        intersection.retainAll(alongRouteTypes);
        if (intersection.isEmpty()) {
            return false;
        }

        final int queryLength;
        boolean allowsEmptyLabel = false;
        final boolean canUseFilterBasedSearch = hasFilters(query);
        final boolean hierarchical = query.getExtras().getBoolean("com.obsatro.navui.taskkit.search.LocationSearchTask.HIERARCHICAL_POI_SEARCH_KEY", false);
        // In hierarchical POI search the minimum is 2 for CJK ideographs or kana and 3 otherwise,
        // and an empty label is accepted; e.g. "ab" fails and "abc" passes.
        if (hierarchical) {
            String label = query.getLabel();
            final boolean isCjk = containsCjk(label);
            if (!isCjk) {
                // kana characters lower the minimum length like CJK ideographs do
                boolean hasKana = false;
                for (int i = 0, len = label.length(); i < len; ++i) {
                    final Character.UnicodeBlock block = Character.UnicodeBlock.of(label.charAt(i));
                    if (Character.UnicodeBlock.HIRAGANA.equals(block)
                            || Character.UnicodeBlock.KATAKANA.equals(block)
                            || Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS.equals(block)) {
                        hasKana = true;
                        break;
                    }
                }
                queryLength = hasKana ? 2 : 3;
            } else {
                queryLength = 2;
            }
            allowsEmptyLabel = true;
        } else if (canUseFilterBasedSearch) {
            allowsEmptyLabel = true;
            queryLength = query.getExtras().getBoolean("com.obsatro.navui.taskkit.search.LocationSearchTask.USE_FILTER_BASED_SEARCH_KEY", false)
                    ? 1 : 2;
        } else {
            // For plain text search the minimum is 2 for CJK ideographs and 3 otherwise, and an
            // empty label fails.
            queryLength = containsCjk(query.getLabel()) ? 2 : 3;
        }

        // Only leading whitespace is removed, so "  ab" counts as 2 characters and fails a minimum
        // of 3, while "ab " counts as 3 and passes.
        return (allowsEmptyLabel && query.getLabel().isEmpty()) || query.getLabel().replaceAll("^\\s+", "").length() >= queryLength;
    }

    /**
     * True only when the filter-based flag is set and POIs are requested; such a request goes to
     * FilterBasedStep, and NearRouteStep skips it.
     */
    public static boolean usesFilterSearch(SearchPipeline searchPipeline, RouteRequest query) {
        return query.getExtras().getBoolean("com.obsatro.navui.taskkit.search.LocationSearchTask.USE_FILTER_BASED_SEARCH_KEY", false)
                && query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_POIS);
    }

    /**
     * Tests each char against three CJK ideograph blocks. Characters outside the Basic
     * Multilingual Plane are examined as separate surrogate halves, so they never match.
     */
    public static boolean containsCjk(final String text) {
        for (int i = 0, len = text.length(); i < len; ++i) {
            final Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)
                    || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block)
                    || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block)) {
                return true;
            }
        }
        return false;
    }
}
