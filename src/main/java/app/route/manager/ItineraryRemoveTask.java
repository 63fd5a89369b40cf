/*
 * Renames a stored itinerary when run. It looks up the old name in the manager's list under the
 * manager's lock and reports INVALID_OPERATION to the listener when the name is absent. Otherwise
 * it renames the itinerary in the map data service and asks itinerary storage to update the entry
 * at the found index, with the listener wrapped in an index update callback.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.route.elements.ItineraryDescription;

import java.util.Objects;

public final class ItineraryRemoveTask implements Runnable {
  public final String newName;
  public final ItineraryStorageTask.ItineraryLoadListener callback;
  public final ItineraryManagerImpl itineraryManager;
  public final String routeName;

  @Override
  public final void run() {
    ItineraryManagerImpl manager = itineraryManager;
    String name = routeName;
    ItineraryStorageTask.ItineraryLoadListener listener = callback;
    String targetName = newName;
    Objects.requireNonNull(manager);
    ItineraryDescription itineraryDescription = new ItineraryDescription(name);
    int indexOf;
    ItineraryDescription storedItinerary;
    synchronized (manager.lock2) {
      // The lookup relies on ItineraryDescription equality for a description built from the name
      // alone. Index and entry are read together under the lock so that both come from the same
      // list state.
      indexOf = manager.itineraries.indexOf(itineraryDescription);
      storedItinerary = indexOf >= 0 ? manager.itineraries.get(indexOf) : null;
    }
    if (indexOf < 0) {
      listener.onLoaded(ItineraryStorageTask.StorageStatus.INVALID_OPERATION, itineraryDescription);
    } else {
      manager.mapDataService.renameItinerary(name, targetName);
      manager.itineraryStorage.updateItinerary(indexOf, storedItinerary, targetName, manager.new IndexUpdateCallback(listener));
    }
    // Drains the queue on both paths, including the failure path.
    manager.drainQueue();
  }

  public ItineraryRemoveTask(ItineraryManagerImpl itineraryManagerImpl, String routeName, ItineraryStorageTask.ItineraryLoadListener itineraryLoadListener, String newName) {
    this.itineraryManager = itineraryManagerImpl;
    this.routeName = routeName;
    this.callback = itineraryLoadListener;
    this.newName = newName;
  }
}
