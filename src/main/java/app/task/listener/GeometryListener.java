/*
 * Declares a geometry service contract keyed by VehicleProfile: registration methods take one of
 * the nested callback types, and request methods pair a profile with the callback to notify.
 * Extending BaseListener lets TaskControl.getTask look it up by this interface's class.
 */
package app.task.listener;

import app.core.value.VehicleRoutingOptions;
import app.vehicle.profile.VehicleProfile;

import java.util.List;

/**
 * Listener for geometry operations.
 * Base interface: BaseListener
 */
public interface GeometryListener extends BaseListener {
    
    /**
     * Passed to both setBaseListener and attachListener; the latter ties it to one profile.
     */
    interface TimeListener {
        void onTimeChanged(long timestamp, int changes);
    }
    
    /**
     * Only requestGeometry takes a SegmentListener, alongside its startNavigation flag.
     */
    interface SegmentListener {
        void onSegment(VehicleProfile profile, int segment);
    }
    
    /**
     * Registered and removed through addCompleteListener and removeCompleteListener; it receives a
     * list of profiles rather than one.
     */
    interface CompleteListener {
        void onComplete(List<VehicleProfile> profiles, int status);
    }
    
    /**
     * Used by addIndexListener, by attachIndexListener for one profile, and by
     * removeIndexListener.
     */
    interface IndexListener {
        void onIndexChanged(VehicleProfile profile, int startIndex);
    }
    
    interface ItemListener {
        void onItem(VehicleProfile profile, int startTask_);
    }
    
    /**
     * The callback type for requestGeometryWithHint.
     */
    interface ErrorListener {
        void onStatus(long timestamp, VehicleRoutingOptions system);
        void onUnavailable(VehicleProfile profile);
        void onPartial(VehicleProfile profile, int geometryId);
    }
    
    /** Set base listener */
    void setBaseListener(TimeListener callback);
    
    /** Add index listener */
    void addIndexListener(IndexListener callback);
    
    /** Add complete listener */
    void addCompleteListener(CompleteListener callback);
    
    /** Remove complete listener */
    void removeCompleteListener(CompleteListener callback);
    
    /** Request geometry */
    void requestGeometry(VehicleProfile profile, SegmentListener listener, boolean startNavigation);
    
    /** Request geometry with hint */
    void requestGeometryWithHint(VehicleProfile profile, VehicleRoutingOptions hint, ErrorListener callback);
    
    /** Attach main listener */
    void attachListener(VehicleProfile profile, TimeListener callback);
    
    /** Attach index listener */
    void attachIndexListener(VehicleProfile profile, IndexListener callback);
    
    /** Remove index listener */
    void removeIndexListener(IndexListener callback);
}
