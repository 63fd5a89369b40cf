package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import m0.a.g0.e;

/**
 * Releases the selection task on cancellation; the listener is not removed first.
 */
public final class MapSelectionCanceller implements e {
   public final MapSelectionTask task;

   public final void cancel() {
      this.task.release();
   }

   public MapSelectionCanceller(MapSelectionTask task) {
      this.task = task;
   }
}
