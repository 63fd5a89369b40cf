/*
 * Releases a MapSelectionTask when the Rx subscription using it ends; unlike the country
 * canceller, it does not remove a listener first.
 */
package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import io.reactivex.functions.Cancellable;

public final class MapSelectionCanceller implements Cancellable {
   public final MapSelectionTask task;

   public final void cancel() {
      this.task.release();
   }

   public MapSelectionCanceller(MapSelectionTask task) {
      this.task = task;
   }
}
