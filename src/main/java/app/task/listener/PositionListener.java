package app.task.listener;

import app.route.poi.PoiRepository;

import java.util.List;

/**
 * Listener interface for position task operations.
 */
public interface PositionListener extends BaseListener {
    
    /** Position callback interface */
    interface PositionCallback {
        /** Position result received */
        void onPosition(int result);
        
        /** Position error */
        void onError(int error);
    }
    
    /** Position options callback interface */
    interface PositionOptions {
        // Options callback interface
    }
    
    /** Lifecycle callback interface */
    interface LifecycleCallback {
        /** Start the lifecycle operation */
        void onStart();
        
        /** Stop the lifecycle operation */
        void onStop();
    }
    
    /** Subscription options interface */
    interface SubscriptionOptions {
        // Subscription options interface
    }
    
    /** Request positions */
    void requestPositions(int count, PositionCallback callback);
    
    /** Cancel position request */
    void cancelPositions(int requestId, PositionCallback callback);
    
    /** Set position options */
    void setOptions(PoiRepository options);
    
    /** Create lifecycle subscription */
    LifecycleCallback createSubscription(SubscriptionOptions options);

    
    /** Set subscription parameters */
    void setInterval(long mode, boolean fix);
    
    /** Set subscription mode */
    void setMode(int mode);

    /** Set subscription filter */
    void setFilters(List<Long> filter, boolean enabled);

    /** Set subscription priority */
    void setPriority(int priority);
    
    /** Place type enumeration */
    enum PlaceType {
        /**
         * The trailing numbers match ordinal(); inserting or reordering constants shifts every
         * later value.
         */
        HOME,              // 0: Home location
        RECENT_DESTINATION, // 1: Recent destination
        FAVORITE,          // 2: Favorite location
        POIS,              // 3: Points of interest
        LOCATION,          // 4: Standard location
        MARKED_LOCATION,   // 5: Marked location
        /**
         * Kept last; a new constant placed before it changes its ordinal from 6.
         */
        UNKNOWN            // 6: Unknown type
    }
}
