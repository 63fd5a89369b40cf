package app.search.adapter;

import app.context.ScreenHost;
import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.util.ResourcePair;
import app.util.SettingsStore;

import java.net.URI;
import java.util.Collection;
import java.util.EnumSet;

/**
 * Interface for search implementations that want to be used within the search session.
 */
public interface SearchSession2 extends ScreenHost {

    /** Events of the search session. */
    enum SessionEvent {
        /**
         * Passed to searches through setSessionListener when the session is about to end.
         */
        SEARCH_SESSION_ENDING
    }

    /**
     * Capabilities which are specific for this search.
     */
    public static enum SearchCapability {
        /**
         * Results are not restricted to the visible map area.
         */
        IGNORES_MAP_BOUNDS,
        /**
         * Adapters may be kept beyond a single search.
         */
        ALLOWS_PERSISTENT_ADAPTERS,
        /**
         * Results include points of interest.
         */
        RETURNS_POIS
    }

    /** The modes a search can support. */
    enum SearchMode {
        /**
         * Each search declares its supported modes through getModes and supports.
         */
        EMPTY_QUERY,
        SEARCH_BY_QUERY,
        SEARCH_BY_AREA,
        UPDATE,
        SEARCH_POI_CATEGORY,
        SEARCH_POI_SUB_CATEGORIES,
        RESULTS_VIA_ADAPTER,
        SEARCH_FOR_CROSSINGS,
        SEARCH_FOR_ADDRESSES,
        BACKGROUND_SEARCH_RESULTS,
        FILTER_SEARCH_ONLY,
        HIERARCHICAL_SEARCH,
        SEARCH_ALONG_ROUTE,
        UNIFIED_SEARCH_RESULTS,
        SEARCH_POI_BY_PHONE_NUMBER
    }

    /**
     * Listener interface for monitoring the start and the end of a search.
     */
    public interface SearchSessionListener {

        /** Listener for the event after a search finished. */
        void onSearchFinished(SearchSession2 session, RouteRequest request, SearchResultListener item);

        /** Listener for the event that a search starts. */
        void onSearchStarted(SearchSession2 session, RouteRequest request);
    }

    /**
     * Passed to onSearchFinished; adds nothing beyond SettingsStore.
     */
    public interface SearchResultListener extends SettingsStore {
    }

    /**
     * Starts the search session.
     */
    void startSearch(RouteRequest request,
                         GeoPoint location,
                         ResourcePair seacherDefaultLabel,
                         SearchAdapter results,
                         ItemSelectionListener itemSelectionListener,
                         SearchSessionListener sessionListener);

    /** Passes a session event to this search. */
    public void setSessionListener(SessionEvent event);

    /** Get the text that must be used in the search for the current session state. */
    public String getSearchText(SearchAdapter results, ItemSelectionListener itemSelectionListener);

    /**
     * Searches for the given request and filter text.
     */
    public void search(RouteRequest request,
                       String typedFilterText,
                       SearchAdapter filterAdapter,
                       ItemSelectionListener itemSelectionListener);

    /**
     * Cancels work started for the given request.
     */
    public void cancel2(RouteRequest request);

    public int getPriority();

    public URI getIcon();

    public URI getName();

    /** Add the given items to the adapter. */
    public void addItems(SearchAdapter queryResults, Collection<SearchItem> items);

    public String getId();

    /**
     * Returns whether this search supports the given mode.
     */
    boolean supports(SearchMode mode);

    /**
     * Get the modes this search has.
     */
    EnumSet<SearchMode> getModes();

    /** Get the capabilities this search has. */
    EnumSet<SearchCapability> getCapabilities();

}
