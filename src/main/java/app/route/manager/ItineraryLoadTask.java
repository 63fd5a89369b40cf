/*
 * Loads a stored itinerary by name for a listener. Under the manager's lock2 it checks whether the
 * manager's itinerary list holds a description with that name. If it does, storage loads it with a
 * LoadCallback carrying the name and listener. If not, the listener is told straight away of an
 * invalid operation, with an empty list.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.route.elements.ItineraryDescription;

import java.util.ArrayList;

public final class ItineraryLoadTask implements Runnable {

    public final ItineraryManagerImpl manager;
    public final String name;
    public final ItineraryStorageView.ItineraryLoadListener callback;

    public ItineraryLoadTask(ItineraryManagerImpl manager, String name,
                             ItineraryStorageView.ItineraryLoadListener callback) {
        this.manager = manager;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ItineraryManagerImpl itineraryManagerImpl = manager;
        String name = this.name;
        ItineraryStorageView.ItineraryLoadListener loadCallback = callback;
        ItineraryDescription itineraryDescription = new ItineraryDescription(name);
        boolean del = false;

        synchronized (itineraryManagerImpl.lock2) {
            // Only the membership test is held under the lock; the storage load and the listener
            // call happen after the lock is released.
            del = itineraryManagerImpl.itineraries.contains(itineraryDescription);
        }

        if (del) {
            itineraryManagerImpl.itineraryStorage.loadItinerary(itineraryDescription, itineraryManagerImpl.new LoadCallback(name, loadCallback));
        }
        else {
            loadCallback.onItineraryLoaded(ItineraryStorageTask.StorageStatus.INVALID_OPERATION, itineraryDescription, new ArrayList<>());
        }
        // The queue is drained in both cases, even before an async load ends.
        itineraryManagerImpl.drainQueue();
    }
}
