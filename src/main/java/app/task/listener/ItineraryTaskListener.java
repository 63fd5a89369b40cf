package app.task.listener;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.Location2;
import app.route.elements.ItineraryDescription;
import app.route.manager.ItineraryStorageView;
import app.route.plan.LocationObserver;

import java.util.List;

/**
 * Listener interface for itinerary task operations.
 */
public interface ItineraryTaskListener extends BaseListener {

    /**
     * Declares no methods; it only marks the callback type for requestStorage.
     */
    interface StorageCallback {
        /** Callback for storage operations */
    }

    /**
     * Answers loadItinerary with a storage status plus the matching ids, each held as a Long.
     */
    interface ItineraryIdsCallback {
        /** Callback for itinerary IDs retrieval */
        void onIds(ItineraryStorageTask.StorageStatus status, List<Long> ids);
    }

    /**
     * Declares no methods; it marks the callback type for saveItinerary.
     */
    interface SaveCallback {
        /** Callback for save operations */
    }

    /**
     * Declares no methods; it marks the callback type for updateItinerary.
     */
    interface UpdateCallback {
        /** Callback for update operations */
    }

    /**
     * Registered with addItineraryListener; it receives the status together with the full list of
     * descriptions.
     */
    interface ItineraryCallback {
        /** Callback for itinerary listen operations */
        void onItineraries(ItineraryStorageTask.StorageStatus status, List<ItineraryDescription> itineraries);
    }

    /** Add itinerary listener */
    void addItineraryListener(ItineraryCallback callback);

    /** Request itineraries */
    void requestItinerary(ItineraryDescription itinerary, List<Location2> locations, ItineraryStorageView.ItineraryLoadListener callback);

    /** Load itinerary */
    void loadItinerary(ItineraryDescription itinerary, ItineraryIdsCallback callback);

    /** Save itinerary */
    void saveItinerary(ItineraryDescription itinerary, LocationObserver observer, SaveCallback callback);

    /** Update itinerary */
    void updateItinerary(int action, ItineraryDescription data, String name, UpdateCallback callback);

    /** Request storage information */
    void requestStorage(String storageInfo, StorageCallback callback);
}
