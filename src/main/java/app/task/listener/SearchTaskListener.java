package app.task.listener;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.TaskContext;
import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.navigation.sigadas.SigStubsSource;
import app.route.poi.PoiRepository;
import app.search.model2.SearchResultBase;
import app.search.session.query.SearchQuery2;
import app.ui.errors.ErrorReporterHolder;

/**
 * Listener interface for search task operations.
 */
public interface SearchTaskListener extends BaseListener {
    
    /**
     * Declares no methods; the session hands it back through getListener.
     */
    interface SearchListener {
        /** Search listener interface */
    }
    
    /**
     * A search session created by createSearch; the session itself is what addSearchListener and
     * removeSearchListener take.
     */
    interface SearchSession2 {
        /** Begin session */
        void begin();

        /** Get query */
        String getQuery();

        /** Get location */
        RouteRequest getLocation();

        /** Get category */
        String getCategory();
        
        /** Get session state */
        SearchStatus getState();

        /** Cancel session */
        void cancel();
        
        /** Set compact status */
        void setCompact(boolean compact);

        /** Get listener */
        SearchListener getListener();

        /** Get request */
        SearchQuery2 getRequest();

        /** Check if active */
        boolean isActive();

        /** Reset session */
        void reset();
        
        /** Set limit */
        void setLimit(int limit);

        /** Set radius */
        void setRadius(int radius);

        /** Set filter */
        void setFilter(String string, SearchResultBase search);

        /** Set enabled flag */
        void setEnabled(boolean enabled);
        
        /** Check if done */
        boolean isDone();

        /** Set status */
        void setStatus(byte status);

        /** Get the result found for the house number part of the query, if any */
        SearchResultBase getHouseNumberResult();

        /** Check if cancelled */
        boolean isCancelled();
        
        /** Get status */
        byte getStatus();

        /** Start session */
        void start();
    }
    
    /**
     * Declared in order of progress; code that compares ordinals depends on this order.
     */
    enum SearchStatus {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED
    }
    
    /** Set search options */
    void setSearchOptions(PoiRepository options);

    /** Set search filter */
    void setSearchFilter(SigStubsSource filter);
    
    /** Search around location */
    TaskContext.Cancelable searchAround(GeoPoint location, long epochSeconds, LocationSearchTask.ProgressListener listener);

    /** Search text */
    void searchText(String query, String category, LocationSearchTask.ResultAction listener);

    /** Create search session */
    SearchSession2 createSearch(RouteRequest location, SearchQuery2 request, SearchListener listener, ErrorReporterHolder params);
    
    /** Add search listener */
    void addSearchListener(SearchSession2 session);

    /** Remove search listener */
    void removeSearchListener(SearchSession2 session);
}
