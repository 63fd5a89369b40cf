/*
 * Listener event that carries a MapOperationState and, when executed, passes it to the listener's
 * onState. The listener and its set are handed to the ListenerEvent base, and the state is fixed
 * when the event is built.
 */
package app.map.sigupdate;

import app.core.ListenerSet;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class RegionUnlinkTask extends ListenerSet.ListenerEvent<MapManagementTask.MapStateListener> {
   public final MapManagementTask.MapOperationState regionUnit;

   public RegionUnlinkTask(MapManagementTask.MapStateListener listener, MapManagementTask.MapOperationState mapOperationState, ListenerSet<MapManagementTask.MapStateListener> listenerSet) {
      super(listenerSet, listener);
      this.regionUnit = mapOperationState;
   }

   @Override
   public void execute() {
      this.item.onState(this.regionUnit);
   }
}
