/*
 * Runs one queued itinerary deletion for an itinerary manager. It first checks under the manager's
 * lock whether the named itinerary is listed. A listed itinerary goes to itinerary storage with a
 * NameCallback carrying the name and listener; an unlisted one gets INVALID_OPERATION straight
 * back.
 */
package app.route.manager;

import app.route.elements.ItineraryDescription;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

/**
 * Deletes a stored itinerary by name and reports through the callback. Either way it ends by
 * calling drainQueue.
 */
public final class ItineraryRemover implements Runnable {
    public final String itineraryName;
    public final ItineraryManagerImpl manager;
    public final ItineraryStorageTask.ItineraryNameListener callback;

    @Override
    public final void run() {
        ItineraryManagerImpl manager = this.manager;
        String itineraryName = this.itineraryName;
        ItineraryStorageTask.ItineraryNameListener callback = this.callback;
        // Membership is tested with a description built from the name alone, so the lookup matches
        // only if ItineraryDescription's equals accepts such a name-only instance.
        ItineraryDescription description = new ItineraryDescription(itineraryName);
        boolean contains;
        // Only the membership check holds lock2; the storage request below runs outside it.
        synchronized (manager.lock2) {
            contains = manager.itineraries.contains(description);
        }
        // The result arrives through NameCallback, which drops the entry from the list.
        if (contains) {
            manager.itineraryStorage.requestStorage(itineraryName,
                    manager.new NameCallback(itineraryName, callback));
        } else {
            // Unknown names are answered at once on this thread, with no storage request made.
            callback.onNameResult(ItineraryStorageTask.StorageStatus.INVALID_OPERATION, itineraryName);
        }
        // drainQueue is called as soon as requestStorage returns, which need not be when the
        // NameCallback fires.
        manager.drainQueue();
    }

    public ItineraryRemover(ItineraryManagerImpl itineraryManagerImpl, String itineraryName,
                     ItineraryStorageTask.ItineraryNameListener itineraryNameListener) {
        this.manager = itineraryManagerImpl;
        this.itineraryName = itineraryName;
        this.callback = itineraryNameListener;
    }
}
