/*
 * Turns a stop list into two flags in the event-pub manager's flag store. Ordering stops and
 * skipping the next stop are both enabled exactly when the list has at least one stop.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class StopsEnabledConsumer implements Consumer {
   public final EventPubManagerImpl manager;

   @Override
   public final void accept(Object t) {
      EventPubManagerImpl eventPubManager = this.manager;
      List stops = (List) t;
      RouteManagerBase.ManagerRegistration registration = EventPubManagerImpl.descriptor;
      Objects.requireNonNull(eventPubManager);
      // For [A], both flags are true; for an empty list, both are false. A null list throws at
      // isEmpty.
      boolean hasStops = !stops.isEmpty();
      eventPubManager.flagStore.putBoolean("com.obsatro.navui.pubsub.order_stops_enabled", hasStops);
      eventPubManager.flagStore.putBoolean("com.obsatro.navui.pubsub.skip_next_stop_enabled", hasStops);
   }

   public StopsEnabledConsumer(EventPubManagerImpl manager) {
      this.manager = manager;
   }
}
