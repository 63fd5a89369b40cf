/*
 * Runs a ThrottledRunnable once, then removes it from the runnable collection of the location
 * manager's settings registry.
 */
package app.tasks;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

import java.util.Objects;

import app.util.Action;
import app.util.ThrottledRunnable;

public final class ListenerRemover implements Action {
   public final ThrottledRunnable listener;
   public final LocationStorageTaskImpl owner;

   @Override
   public final void execute() {
      LocationStorageTaskImpl owner = this.owner;
      ThrottledRunnable listener = this.listener;
      Objects.requireNonNull(owner);
      // The runnable executes before it is removed. getSettings must return a
      // LocationInfoManagerImpl.LocationChangeRegistry, or the removal cast fails.
      listener.execute();
      ((LocationInfoManagerImpl.LocationChangeRegistry)owner.locationManager.getSettings()).runnables.remove(listener);
   }

   public ListenerRemover(LocationStorageTaskImpl owner, ThrottledRunnable listener) {
      this.owner = owner;
      this.listener = listener;
   }
}
