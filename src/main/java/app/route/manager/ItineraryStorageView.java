/*
 * Routing component contract for saved itineraries. Itineraries are created, loaded, listed,
 * renamed, deleted and refreshed by name, and results arrive through listener callbacks instead of
 * return values.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.route.elements.ItineraryDescription;

import java.util.List;

public interface ItineraryStorageView extends RoutingComponent {

    public interface ItineraryCreateListener {
    }

    public interface ItineraryLoadListener {
        /**
         * Receives the storage status together with the loaded description and its list of
         * locations.
         */
        void onItineraryLoaded(ItineraryStorageTask.StorageStatus storageStatus, ItineraryDescription itineraryDescription, List<Location2> list);
    }

    public interface ItineraryRefreshListener {
    }

    void createItinerary(String name, RoutePlanner routePlanner, ItineraryCreateListener itineraryCreateListener);

    void deleteItinerary(String name, ItineraryStorageTask.ItineraryNameListener itineraryNameListener);

    void listItineraries(int count, ItineraryStorageTask.ItineraryListListener itineraryListListener);

    void loadItinerary(String name, ItineraryLoadListener itineraryLoadListener);

    void refreshItineraries();

    void refreshItinerary(String name, ItineraryRefreshListener itineraryRefreshListener);

    /**
     * Rename reports through the task-level ItineraryLoadListener, not the nested
     * ItineraryLoadListener of the same simple name declared above.
     */
    void renameItinerary(String oldName, String newName, ItineraryStorageTask.ItineraryLoadListener renameListener);
}
