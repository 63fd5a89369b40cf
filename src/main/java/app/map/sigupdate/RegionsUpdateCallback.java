/*
 * Listener event that delivers a product snapshot to a MapProductsListener. Whether region sets
 * are present decides which callback runs: with them, the listener receives all four values
 * through onProductsLoaded; without them, it receives only the available and installed lists
 * through onProductsChanged.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

public final class RegionsUpdateCallback extends ListenerSet.ListenerEvent<MapManagementTask.MapProductsListener> {
   public final List<Product> availableRegions;
   public final List<Product> installedRegions;
   public final List<ProductGroup> regionSets;
   public final UpdateNode regionStatus;

   public RegionsUpdateCallback(MapManagementTask.MapProductsListener callback, ListenerSet<MapManagementTask.MapProductsListener> listenerSet, List<Product> availableRegions, List<Product> installedRegions, List<ProductGroup> regionSets, UpdateNode regionStatus) {
      super(listenerSet, callback);
      this.availableRegions = availableRegions;
      this.installedRegions = installedRegions;
      this.regionSets = regionSets;
      this.regionStatus = regionStatus;
   }

   @Override
   public void execute() {
      // A null regionSets marks a change notice rather than a full load, and regionStatus is then
      // not delivered; an empty list still counts as a full load.
      if(this.regionSets != null) {
         this.item.onProductsLoaded(this.availableRegions, this.installedRegions, this.regionSets, this.regionStatus);
      } else {
         this.item.onProductsChanged(this.availableRegions, this.installedRegions);
      }
   }
}
