/*
 * Copies up to limit itineraries from the itinerary manager's list while holding its lock2, then
 * drains the manager's queue and hands the copy to the callback. The callback gets a new
 * ArrayList, so later additions to or removals from the manager's list do not change it.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.value.NamedItem;
import app.route.elements.ItineraryDescription;

import java.util.ArrayList;
import java.util.List;

public final class ItineraryCopyTask implements Runnable {
    public final ItineraryManagerImpl itineraryManager;
    public final int limit;
    public final ItineraryStorageTask.ItineraryListListener callback;

    public ItineraryCopyTask(ItineraryManagerImpl itineraryManager, int limit,
            ItineraryStorageTask.ItineraryListListener callback) {
        this.itineraryManager = itineraryManager;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<NamedItem> result = new ArrayList<>();
        synchronized (itineraryManager.lock2) {
            List<ItineraryDescription> itineraries = itineraryManager.itineraries;
            ArrayList<ItineraryDescription> copied = new ArrayList<>();
            int size = itineraries.size();
            // If limit covers the whole list, everything is copied in one step. Otherwise the loop
            // takes the first limit entries: with 5 itineraries and a limit of 3, it copies
            // indices 0, 1 and 2. A zero or negative limit with a non-empty list gives an empty
            // result.
            if (limit >= size) {
                copied.addAll(itineraries);
            } else {
                // copy at most 'limit' itineraries from the start of the list
                synchronized (itineraryManager.lock2) {
                    int count = 0;
                    int index = 0;
                    while (count < limit && index != size) {
                        ItineraryDescription itinerary = itineraryManager.itineraries.get(index);
                        index++;
                        count++;
                        copied.add(itinerary);
                    }
                }
            }
            result.addAll(copied);
        }
        // drainQueue runs after lock2 is released and before the callback receives the copied
        // list.
        itineraryManager.drainQueue();
        callback.onItineraries(result);
    }
}
