/*
 * Gathers region state from an UpdateStatusObservable, download events from the map manager and
 * install events from a BrareMexTask, and forwards region lists to the registered UpdateListeners.
 * Download-list changes and installed BrareMex regions add product ids to watchedRegionIds. Each
 * region dispatch then hands listeners the full region list plus the subset whose ids are watched.
 * Every registration is paired with a ListenerRegistration in subscriptions, so execute drops the
 * update listeners and detaches from all three sources. Listeners added to updateListeners after
 * construction receive the next dispatch.
 */
package app.map.badge;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.braremex.ext.BrareMexListenerUtils;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.MapNotifier;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.util.CompositeReleasable;
import app.util.Releasable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapUpdateNotifier implements MapUpdateHandler2 {

  public final MapManagementTask mapManager;
  public final Function1<List<? extends Product>, Unit> regionListener;
  public final CompositeReleasable subscriptions;
  /**
   * Ids are appended without removal or deduplication; repeats do not change the contains check
   * used for filtering.
   */
  public final List<RegionProductId> watchedRegionIds;
  /**
   * Public and filled by callers; execute clears it before releasing the subscriptions.
   */
  public final List<UpdateListener> updateListeners;

  @Override // app.map.badge.MapUpdateHandler2
  public void execute() {
    // Clearing the listeners first means a dispatch that runs during or after release reaches none
    // of them.
    this.updateListeners.clear();
    this.subscriptions.execute();
  }

  public MapUpdateNotifier(UpdateStatusObservable updateStatusObservable, MapManagementTask mapManagementTask, BrareMexTask brareMexTask) {
    Intrinsics.checkNotNullParameter(updateStatusObservable, "updateStatusObservable");
    Intrinsics.checkNotNullParameter(mapManagementTask, "mapManagementTask");
    Intrinsics.checkNotNullParameter(brareMexTask, "brareMexTask");
    this.mapManager = mapManagementTask;
    this.subscriptions = new CompositeReleasable();
    this.updateListeners = new ArrayList();
    this.watchedRegionIds = new ArrayList();

    // Hands every region on, together with those whose product id is watched.
    final class RegionListener extends Lambda<Unit> implements Function1<List<? extends Product>, Unit> {
      RegionListener() {
        super(1);
      }

      @Override
      public Unit invoke(List<? extends Product> value) {
        // A null value means no list was supplied, as when onRegionInstalled invokes this
        // directly; the manager's current region then supplies its installed regions.
        List regions = value;
        if (regions == null) {
          Marker2 currentRegion = MapUpdateNotifier.this.mapManager.getCurrentRegion();
          if (currentRegion != null) {
            // Assumes the current region is a CategorizedMapRegions; any other Marker2 would fail
            // this cast.
            regions = ((CategorizedMapRegions) currentRegion).installedRegions;
          } else {
            regions = null;
          }
        }
        if (regions == null) {
          regions = kotlin.collections.EmptyList.INSTANCE;
        }
        // Example: regions A, B and C with watched ids for B and C give listeners (A, B, C) as the
        // first list and (B, C) as the second, which the presenters read as failedUpdates.
        ArrayList watchedRegions = new ArrayList();
        Iterator iterator = regions.iterator();
        while (iterator.hasNext()) {
          Object region = iterator.next();
          Product product = (Product) region;
          if (MapUpdateNotifier.this.watchedRegionIds.contains(product.getId())) {
            watchedRegions.add(region);
          }
        }
        Iterator<UpdateListener> listenerIterator = MapUpdateNotifier.this.updateListeners.iterator();
        while (listenerIterator.hasNext()) {
          listenerIterator.next().onRegionsUpdated(regions, watchedRegions);
        }
        return Unit.INSTANCE;
      }
    }
    this.regionListener = new RegionListener();

    // Adding directly to the observable's public list means every dispatchRegions call now runs
    // this listener.
    updateStatusObservable.listeners.add(this.regionListener);
    // Kind 0 takes the observable as its handle; kind 1 takes this notifier as owner; kind 2 takes
    // the BrareMexTask as owner. ListenerRegistration casts by these positions.
    this.subscriptions.track(new ListenerRegistration(0, this, updateStatusObservable));

    MapManagementTask.MapDownloadListener mapDownloadListener = new MapManagementTask.MapDownloadListener() {
      @Override
      public void onDownloadsChanged(List<Product> installedRegions, List<Product> updatedRegions, boolean flag) {
        Intrinsics.checkNotNullParameter(installedRegions, "installedRegions");
        Intrinsics.checkNotNullParameter(updatedRegions, "updatedRegions");
        List<RegionProductId> list = MapUpdateNotifier.this.watchedRegionIds;
        // Ids from both lists are appended to the watched list, so later dispatches include those
        // regions in the second list.
        Iterable iterable = CollectionsKt.plus(installedRegions, updatedRegions);
        // Pre-sizes the id list from the combined size, with 10 as the fallback when the
        // iterable's size is not known.
        Collection collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Product product : (Iterable<Product>) iterable) {
          collection.add(product.getId());
        }
        CollectionsKt.addAll(list, collection);
      }

      // This and the remaining download callbacks delegate to MapNotifier helpers and do not touch
      // watchedRegionIds.
      @Override
      public void onDownloadStarted(Product product) {
        MapNotifier.notifyMapAdded(this, product);
      }

      @Override
      public void onDownloadFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
        MapNotifier.notifyMapStateChanged(this, product, mapUpdateResult);
      }

      @Override
      public void onDownloadFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
        MapNotifier.notifyMapUpdated(this, product, mapUpdateResult);
      }

      @Override
      public void onDownloadPaused(Product product) {
        MapNotifier.notifyMapSelected(this, product);
      }

      @Override
      public void onDownloadCancelled(Product product) {
        MapNotifier.notifyMapRemoved(this, product);
      }

      @Override
      public void onDownloadProgress(Product product, int i) {
        MapNotifier.notifyMapProgress(this, product, i);
      }
    };
    mapManagementTask.addDownloadListener(mapDownloadListener);
    this.subscriptions.track(new ListenerRegistration(1, this, mapDownloadListener));

    BrareMexTask.Listener listener = new BrareMexTask.Listener() {
      @Override
      public void onRegionCancelled(BrareMexTask.Region region) {
        BrareMexListenerUtils.notifyUpdateStarted(this, region);
      }

      @Override
      public void onRegionDeleted(BrareMexTask.Region region) {
        BrareMexListenerUtils.notifyUpdateCompleted(this, region);
      }

      @Override
      public void onRegionFailed(BrareMexTask.Region region) {
        BrareMexListenerUtils.notifyUpdateCancelled(this, region);
      }

      @Override
      public void onRegionInstalled(BrareMexTask.Region update) {
        Intrinsics.checkNotNullParameter(update, "update");
        // Records the installed region's id before dispatching, so the region already appears in
        // the watched subset of this very dispatch.
        Collection collection = MapUpdateNotifier.this.watchedRegionIds;
        Product product = update.getState();
        Intrinsics.checkNotNullExpressionValue(product, "update.mapRegion");
        collection.add(product.getId());
        // Passing null makes the listener fetch the manager's current installed regions instead of
        // using a supplied list.
        MapUpdateNotifier.this.regionListener.invoke(null);
      }

      @Override
      public void onRegionUpdated(BrareMexTask.Region region) {
        BrareMexListenerUtils.notifyUpdateProgress(this, region);
      }

      @Override
      public void onRegionsRefreshed() {
        BrareMexListenerUtils.notifyReady(this);
      }

      @Override
      public void onScopeChanged(BrareMexTask.RegionScope regionScope) {
        BrareMexListenerUtils.notifyStrategyChanged(this, regionScope);
      }
    };
    brareMexTask.addListener(listener);
    // Here the task itself is the owner, since removal goes through the task rather than through
    // this notifier.
    this.subscriptions.track(new ListenerRegistration(2, brareMexTask, listener));
  }

  /** Unregisters the listener that was registered under the given kind. */
  public static final class ListenerRegistration implements Releasable {
    /**
     * Selects which of the three unregister paths execute takes; what owner and handle hold
     * depends on it, as set at construction.
     */
    public final int $kind;
    public final Object $owner;
    public final Object $handle;

    @Override // app.util.Releasable
    public final void execute() {
      int i = this.$kind;
      if (i == 0) {
        ((UpdateStatusObservable) this.$handle).listeners.remove(((MapUpdateNotifier) this.$owner).regionListener);
      } else if (i == 1) {
        ((MapUpdateNotifier) this.$owner).mapManager.removeDownloadListener((MapManagementTask.MapDownloadListener) this.$handle);
      } else if (i == 2) {
        ((BrareMexTask) this.$owner).removeListener((BrareMexTask.Listener) this.$handle);
      } else {
        throw null;
      }
    }

    public ListenerRegistration(int kind, Object owner, Object handle) {
      this.$kind = kind;
      this.$owner = owner;
      this.$handle = handle;
    }
  }

  @FunctionalInterface
  public interface UpdateListener {
    /**
     * Called by the region listener with all regions first and the watched subset second.
     */
    void onRegionsUpdated(List<? extends Product> installedRegions, List<? extends Product> failedUpdates);
  }
}
