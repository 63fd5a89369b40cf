/*
 * Listener event that, when executed, tells its MapDownloadListener through onDownloadPaused about
 * the product given at construction. The listener and its set are passed to the ListenerEvent
 * base, and execute reaches the listener through item.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Product;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class RegionRemovalTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener> {
   public final Product region;

   public RegionRemovalTask(MapManagementTask.MapDownloadListener listener, Product region, ListenerSet<MapManagementTask.MapDownloadListener> listenerSet) {
      super(listenerSet, listener);
      this.region = region;
   }

   @Override
   public void execute() {
      this.item.onDownloadPaused(this.region);
   }
}
