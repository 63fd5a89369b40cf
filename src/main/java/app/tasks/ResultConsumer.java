/*
 * Takes a planning result wrapped in a Maybe and posts the first route proposal to an item
 * listener through the manager's settings, or posts null when the result is absent.
 */
package app.tasks;

import android.util.Pair;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.mapview.MapViewComponent.ListenerSet.ItemListener;
import app.route.plan.TripPlan;

import java.util.Objects;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
   public final Pair args;
   public final ItemListener callback;
   public final RouteListenerManager manager;

   @Override
   public final void accept(Object value) {
      RouteListenerManager manager = this.manager;
      final ItemListener callback = this.callback;
      Pair args = this.args;
      Maybe result = (Maybe)value;
      Objects.requireNonNull(manager);
      RouteTask route;
      // A present plan must hold at least one proposal, because get(0) on an empty list throws
      // before anything is posted. For example, with three proposals, the one at index 0 is
      // selected.
      if (result.isPresent()) {
         ((TripPlan)result.get()).getRouteProposals().size();
         route = (RouteTask)((TripPlan)result.get()).getRouteProposals().get(0);
      } else {
         route = null;
      }

      final RouteTask selected = route;
      // The args pair serves as the post token.
      manager.settings.postToToken(new Runnable() {
         @Override
         public void run() {
            callback.onItemSelected(selected);
         }
      }, args);
   }

   public ResultConsumer(RouteListenerManager manager, ItemListener callback, Pair args) {
      this.manager = manager;
      this.callback = callback;
      this.args = args;
   }
}
