/*
 * Listener event that carries a MapUpdateResult and, when executed, passes it to the listener's
 * onResult. The listener and its set go to the ListenerEvent base, and the result is fixed at
 * construction.
 */
package app.map.sigupdate;

import app.core.ListenerSet;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class RegionSetRemovalTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUninstallListener> {
   public final MapManagementTask.MapUpdateResult regionSet;

   public RegionSetRemovalTask(MapManagementTask.MapUninstallListener listener, MapManagementTask.MapUpdateResult mapUpdateResult, ListenerSet<MapManagementTask.MapUninstallListener> listenerSet) {
      super(listenerSet, listener);
      this.regionSet = mapUpdateResult;
   }

   @Override
   public void execute() {
      this.item.onResult(this.regionSet);
   }
}
