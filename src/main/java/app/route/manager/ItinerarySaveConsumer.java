/*
 * Finishes an itinerary save once its enabled value is known. It stores the value on the
 * description, gives the description to the plan held by the add callback, refreshes the plan, has
 * the outer manager drain its queue, and finally reports the save status and description to the
 * creation listener if one is set.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.data.ValueConsumer;
import app.route.elements.ItineraryDescription;
import app.route.plan.ItineraryImpl;
import app.tasks.ItineraryStorageTaskImpl;

import java.util.Objects;

public final class ItinerarySaveConsumer implements ValueConsumer {
   public final ItineraryManagerImpl.AddCallback callback;
   public final ItineraryDescription settings;
   public final ItineraryStorageTask.StorageStatus saveType;

   @Override
   public final void accept(Object t) {
      ItineraryManagerImpl.AddCallback addCallback = this.callback;
      ItineraryDescription description = this.settings;
      ItineraryStorageTask.StorageStatus status = this.saveType;
      Boolean enabled = (Boolean) t;
      Objects.requireNonNull(addCallback);
      // The value is set before the description reaches the plan, so the plan sees the updated
      // flag.
      description.enabled = enabled;
      ItineraryImpl plan = (ItineraryImpl) addCallback.locations;
      // The pending result and the first refresh happen under plan.lock, so code that takes the
      // same lock sees the two together.
      synchronized (plan.lock) {
         plan.pendingRouteResult = description;
         plan.refresh(false);
      }

      plan.refresh(false);
      // Same ending as the callback's other paths: run the next queued task, then notify.
      addCallback.outer.drainQueue();
      ItineraryStorageView.ItineraryCreateListener listener = addCallback.listener;
      // When there is no listener, the save still completes and the queue still drains. A listener
      // that is present must be a PointsNotifier, or the cast fails.
      if (listener != null) {
         ((ItineraryStorageTaskImpl.PointsNotifier) listener).dispatchToListeners(status, description);
      }

   }

   public ItinerarySaveConsumer(ItineraryManagerImpl.AddCallback callback, ItineraryDescription settings, ItineraryStorageTask.StorageStatus saveType) {
      this.callback = callback;
      this.settings = settings;
      this.saveType = saveType;
   }
}
