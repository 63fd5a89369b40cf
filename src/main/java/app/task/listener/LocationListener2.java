package app.task.listener;

import app.core.value.RouteDisplayState;

import app.plate.parse.PlateValidity;

import app.navigation.sigadas.SigAdasStubsLocation;

import d.a.a.k.safety.SafetyCameraElement;

/**
 * Location listener for location and tracking operations.
 */
public interface LocationListener2 extends BaseListener {
    
    /**
     * Receives tracking updates; setTrackingCallbacks and setUpdateCallback both accept this type.
     */
    interface TrackingCallbacks {
        /** Track point received */
        void onTrackPoint(RouteDisplayState activity, int status);
        
        /** Track updated */
        void onTrackUpdate(app.core.value.RouteStatus pos, app.core.value.PositionSample time, app.core.value.RouteRange data, PlateValidity.ParserTag label, 
                          RouteDisplayState effective, boolean suspect, app.marker.Marker2 hint);
    }
    
    /**
     * Passed to requestLocationSet, and the same instance is passed to cancelLocationSet to cancel
     * that request.
     */
    interface LocationNamesListener {
        /** Location names received */
        void onLocationNames(java.util.List<SafetyCameraElement> names);
    }
    
    /**
     * Registered with addSetListener and removed with removeSetListener; removal should pass the
     * same instance that was added.
     */
    interface LocationSetListener {
        /** Location set changed */
        void onLocationSet(java.util.List<SigAdasStubsLocation> items);
    }
    
    /** Set tracking callbacks */
    void setTrackingCallbacks(TrackingCallbacks callbacks);
    
    /** Request location set */
    void requestLocationSet(LocationNamesListener callback);
    
    /** Set active state */
    void setActive(boolean active);
    
    /** Add location set listener */
    void addSetListener(LocationSetListener listener);
    
    /** Remove location set listener */
    void removeSetListener(LocationSetListener listener);
    
    /** Cancel location set */
    void cancelLocationSet(LocationNamesListener callback);
    
    /** Set paused state */
    void setPaused(boolean paused);
    
    /** Set update callback */
    void setUpdateCallback(TrackingCallbacks callback, PlateValidity validity);
}
