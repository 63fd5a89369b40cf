/*
 * Wraps a single map Product as an UpdateNode with no children, one item, one product id and an
 * optional parent set through addChild. Its state queries read the product's purchase flag and its
 * update-info state, so their answers follow the product and change when addProduct swaps it. The
 * three size queries share matchingSize and differ only in the filter and the set of states they
 * pass. equals and hashCode depend on the wrapped product alone.
 */
package app.map.sigupdate;

import app.map.update.NodeUtils;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateInfo.UpdateState;
import app.map.update.UpdateNode;
import app.data.Predicate;
import app.data.ValueConsumer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CombinedMapRegion implements UpdateNode {
   public static final int ZERO;
   /**
    * Set by addChild and read by getParent, getRoot and toString; null while the node has no
    * parent.
    */
   public UpdateNode parentRegion;
   public Product region;

   static {
      ZERO = 0;
   }

   public CombinedMapRegion(Product mapRegion) {
      this.region = mapRegion;
   }

   /**
    * Returns the download size only when the filter accepts the product, its state is in states
    * and the size is positive; otherwise it returns 0. Example: an AVAILABLE product with size
    * 120, a passing filter and EnumSet.of(AVAILABLE) gives 120, while the same product with size 0
    * or -1 gives 0. The product's update info must be non-null.
    */
   public static long matchingSize(Product product, Predicate<Product> filter, EnumSet<UpdateState> states) {
      UpdateInfo info = product.getUpdateInfo();
      UpdateState state = product.getUpdateInfo().getState();
      if(filter.test(product) && states.contains(state) && info.getDownloadSize() > 0L) {
         return info.getDownloadSize();
      } else {
         return 0L;
      }
   }

   @Override
   public List<UpdateInfo> getItems()
   {
      return Collections.singletonList(this.region.getUpdateInfo());
   }

   @Override
   public UpdateNode.Progress getProgress() {
      // Here a purchased product counts as paused. A purchased product of size 500 gives
      // Progress(1, 1, 500, 0); an unpurchased one with download size 80 gives Progress(1, 0, 0,
      // 80).
      int pausedCount = this.isPaused() ? 1 : 0;
      long pausedSize = pausedCount * this.region.getSize();
      long pendingSize = !this.isPaused() ? this.region.getUpdateInfo().getDownloadSize() : 0L;
      return new UpdateNode.Progress(1, pausedCount, pausedSize, pendingSize);
   } // getProgress()

   @Override
   public long calculateSize(Predicate<Product> filter) {
      // Only AVAILABLE products count, and the caller's filter is wrapped together with this node
      // in NotLeafAndMatchPredicate before matchingSize applies it.
      return matchingSize(this.region, new NotLeafAndMatchPredicate(this, filter), EnumSet.of(UpdateState.AVAILABLE));
   }

   @Override
   public List<RegionProductId> getRegionProducts() {
      // Returns this product's id under the same condition as isQueued, purchased and AVAILABLE;
      // otherwise it returns an empty list.
      return this.region.isPurchased() && this.getState() == UpdateState.AVAILABLE ? this.getProducts() : Collections.emptyList();
   } // getRegionProducts()

   @Override
   public List<UpdateNode> getChildNodes()
   {
      return Collections.emptyList();
   }

   @Override
   public UpdateState getState() { return this.region.getUpdateInfo().getState(); } // getState()

   @Override
   public boolean containsItem(Product product)
   {
      return this.region.equals(product);
   }

   @Override
   public boolean isUpdatable() { return this.region.isInstalled(); } // isUpdatable()

   @Override
   public boolean isLeaf() { return this.region.isFree(); } // isLeaf()

   @Override
   public void addChild(UpdateNode parent) {
      this.parentRegion = parent;
   }

   @Override
   public List<RegionProductId> getProducts() { return Collections.singletonList(this.region.getId()); } // getProducts()

   @Override
   public UpdateNode getRoot() {
      UpdateNode parent = this.parentRegion;
      // Recurses while a parent exists and that parent's isAvailable is false. A chain of
      // CombinedMapRegion parents is therefore climbed to its top, whereas a parent reporting
      // isAvailable true stops the climb at this node.
      return parent != null && !parent.isAvailable() ? this.parentRegion.getRoot() : this;
   }

   @Override
   public boolean isFinished() { return !this.region.isPurchased() && (this.getState() == UpdateState.DOWNLOADED || this.getState() == UpdateState.DOWNLOADING); } // isFinished()

   /**
    * isEmpty and isQueued both require AVAILABLE and differ only in the purchase flag, so at most
    * one of them is true at a time.
    */
   @Override
   public boolean isEmpty() { return !this.region.isPurchased() && this.getState() == UpdateState.AVAILABLE; } // isEmpty()

   @Override
   public long getTotalSize() {
      // Counts the download size only for an unpurchased product that is DOWNLOADING.
      return CombinedMapRegion.matchingSize(this.region, NotGroupedRegionPredicate.INSTANCE, EnumSet.of(UpdateState.DOWNLOADING));
   } // getTotalSize()

   /**
    * isPaused and isActive are exact opposites, and both depend on the purchase flag alone.
    */
   @Override
   public boolean isPaused() { return this.region.isPurchased(); } // isPaused()

   @Override
   public boolean equals(Object o)
   {
      return o instanceof CombinedMapRegion && this.region.equals(((CombinedMapRegion)o).region);
   }

   @Override
   public boolean isActive() { return !this.isPaused(); } // isActive()

   @Override
   public RegionProductId getId() { return this.region.getId(); } // getId()

   @Override
   public String getName() { return this.region.getName(); } // getName()

   @Override
   public UpdateNode getParent() {
      return this.parentRegion;
   } // getParent()

   /**
    * Adds the constant 527 (17 * 31) to the product's hash, so nodes that are equal, because they
    * wrap equal products, also hash equally.
    */
   @Override
   public int hashCode() { return this.region.hashCode() + 17 * 31; } // hashCode()

   @Override
   public long getDownloadedSize() {
      return CombinedMapRegion.matchingSize(this.region, ItemPredicate.INSTANCE, EnumSet.of(UpdateState.AVAILABLE, UpdateState.DOWNLOADING));
   } // getDownloadedSize()

   @Override
   public Set<UpdateNode> getDescendants() { return Collections.singleton(this); }

   @Override
   public boolean isQueued() { return this.region.isPurchased() && this.getState() == UpdateState.AVAILABLE; } // isQueued()

   @Override
   public boolean isInstalling() { return this.getState() == UpdateState.INSTALLING; } // isInstalling()

   @Override
   public boolean isHidden() { return this.region.isPurchased() && this.getState() == UpdateState.DOWNLOADED; } // isHidden()

   @Override
   public boolean isEnabled() { return this.getState() == UpdateState.DOWNLOADING; } // isEnabled()

   @Override
   public boolean isOutdated() { return this.region.getUpdateInfo().isInstallable(); } // isOutdated()

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("SigCombinedMapRegion[MapRegion=").append(this.region.toString())
            .append(", ParentId=");
      UpdateNode parent = this.parentRegion;
      return builder.append(parent != null ? parent.getId() : null).append("]").toString();
   } // toString()

   @Override
   public Set<Product> getProductSet() { return Collections.singleton(this.region); }

   @Override
   public void addProduct(Product regionProduct) {
      // Replaces the wrapped product rather than adding a second one; later queries, equals and
      // hashCode all use the new product.
      this.region = regionProduct;
   }

   @Override
   public boolean isRequired() { return this.getState() == UpdateState.UNKNOWN || this.getState() == UpdateState.DOWNLOADING_ERROR; } // isRequired()

   /**
    * Always false, so ExtendedRegionPredicate never accepts a node of this type.
    */
   @Override
   public boolean isComplete() { return false; } // isComplete()

   /**
    * Always false, so a parent of this type never stops the climb in getRoot.
    */
   @Override
   public boolean isAvailable() { return false; } // isAvailable()

   @Override
   public void traverse(ValueConsumer consumer) { NodeUtils.forEachAncestor(this, consumer); } // traverse()

   @Override
   public boolean isDownloading() { return NodeUtils.isRoot(this); } // isDownloading()

} // CombinedMapRegion class definition
