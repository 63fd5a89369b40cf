/*
 * Watches the map manager's install, download, uninstall and region events and, on each relevant
 * one, hands the current list of installed regions to every function in listeners. Most callbacks
 * call dispatchRegions with null so that it reads the manager's current region; the region
 * callback passes the list it receives. Two sets gate repeat events. updatedRegions stops repeated
 * install-cancel notices for one product. installedRegions makes download progress notify only
 * once per product until a downloads-changed event removes it. Each of the four registrations is
 * paired with a RegistrationAction in subscriptions, which execute runs to detach them all.
 */
package app.map.badge;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.ItemNotifier;
import app.map.update.MapNotifier;
import app.map.update.Marker2;
import app.map.update.Product;
import app.util.CompositeReleasable;
import app.util.Releasable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusObservable implements Releasable {

  public final MapManagementTask mapManager;

  /**
   * Public so consumers such as MapUpdateNotifier can add and remove functions; execute does not
   * clear it.
   */
  public final List<Function1<List<? extends Product>, Unit>> listeners;

  public final CompositeReleasable subscriptions;

  /**
   * Products seen in download progress since their last downloads-changed event; only consulted to
   * suppress repeat progress notifications.
   */
  public final Set<Product> installedRegions;
  /**
   * Products reported by install-cancel or batch events; this class only adds to it, so a product
   * already present suppresses later cancel notifications.
   */
  public final Set<Product> updatedRegions;

  /**
   * Passes the given regions, or the installed regions of the map manager when none are given,
   * to every listener. An empty list is passed when neither is available.
   */
  public final void dispatchRegions(List<? extends Product> list) {
    List regions;

    if (list == null) {
      // Assumes the current region is a CategorizedMapRegions; a null current region falls through
      // to the empty list below.
      Marker2 currentRegion = this.mapManager.getCurrentRegion();
      regions = currentRegion != null
        ? ((CategorizedMapRegions) currentRegion).installedRegions
        : null;
    } else {
      regions = list;
    }
    if (regions == null) {
      regions = kotlin.collections.EmptyList.INSTANCE;
    }
    // Functions must not add to or remove from listeners while being invoked, since the ArrayList
    // iterator would then throw ConcurrentModificationException.
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      ((Function1) it.next()).invoke(regions);
    }
  }

  /**
   * Ignores both its list and its int and always dispatches with null, so callers get the
   * manager's current installed regions.
   */
  public static void notifyListeners$default(UpdateStatusObservable updateStatusObservable, List list, int i) {
    updateStatusObservable.dispatchRegions(null);
  }

  @Override // app.util.Releasable
  public void execute() {
    // Detaches all four manager listeners; the two sets and the listeners list are left as they
    // are.
    this.subscriptions.execute();
  }

  public UpdateStatusObservable(MapManagementTask mapManagementTask) {
    Intrinsics.checkNotNullParameter(mapManagementTask, "mapManagementTask");
    this.mapManager = mapManagementTask;
    this.listeners = new ArrayList();
    this.subscriptions = new CompositeReleasable();
    this.installedRegions = new LinkedHashSet();
    this.updatedRegions = new LinkedHashSet();
    // Registration happens in the constructor, so events can arrive before any function is in
    // listeners; such dispatches reach no one.
    RegionEventListener regionEventListener = new RegionEventListener();
    mapManagementTask.addInstallListener(regionEventListener);
    // Each action records the manager and listener so execute can call the matching remove method;
    // the kind number picks that method.
    this.subscriptions.track(new RegistrationAction(0, regionEventListener, this.mapManager, this));
    RegionChangeListener regionChangeListener = new RegionChangeListener();
    this.mapManager.addDownloadListener(regionChangeListener);
    this.subscriptions.track(new RegistrationAction(1, regionChangeListener, this.mapManager, this));
    // An uninstall result of any kind triggers a dispatch of the current installed regions.
    MapManagementTask.MapUninstallListener mapUninstallListener = new MapManagementTask.MapUninstallListener() {
      @Override
      public final void onResult(MapManagementTask.MapUpdateResult mapUpdateResult) {
        UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
      }
    };
    this.mapManager.addUninstallListener(mapUninstallListener);
    this.subscriptions.track(new RegistrationAction(2, mapUninstallListener, this.mapManager, this));
    MapManagementTask.MapRegionListener mapRegionListener = new MapManagementTask.MapRegionListener() {
      @Override
      public final void onRegionResult(Marker2 regions, MapManagementTask.MapUpdateResult mapUpdateResult) {
        Intrinsics.checkNotNullParameter(regions, "regions");
        Intrinsics.checkNotNullParameter(mapUpdateResult, "<anonymous parameter 1>");
        // Uses the installed regions carried by the event rather than re-reading the manager.
        UpdateStatusObservable.this.dispatchRegions(((CategorizedMapRegions) regions).installedRegions);
      }
    };
    this.mapManager.addRegionListener(mapRegionListener);
    this.subscriptions.track(new RegistrationAction(3, mapRegionListener, this.mapManager, this));
  }

  public final class RegionEventListener implements MapManagementTask.MapInstallListener {
    public RegionEventListener() {
    }

    /**
     * Like start and failure, a finished install dispatches every time, with no set check.
     */
    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
      Intrinsics.checkNotNullParameter(product, "unused");
      Intrinsics.checkNotNullParameter(mapUpdateResult, "unused1");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallStarted(Product product) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallCancelled(Product product) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      // Notifies only the first time a product is cancelled or batched; repeats are dropped.
      if (!UpdateStatusObservable.this.updatedRegions.contains(product)) {
        UpdateStatusObservable.this.updatedRegions.add(product);
        UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
      }
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      Intrinsics.checkNotNullParameter(mapUpdateResult, "unused1");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallBatch(List<Product> list) {
      Intrinsics.checkNotNullParameter(list, "unused");
      // Batch products are recorded without any gating, so a later cancel of one of them stays
      // silent; the batch itself always notifies.
      CollectionsKt.addAll(UpdateStatusObservable.this.updatedRegions, list);
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallProgress(Product product, int i) {
      // Progress and queued events go to ItemNotifier helpers and dispatch no regions.
      ItemNotifier.notifyItemProgress(this, product, i);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapInstallListener
    public void onInstallQueued(Product product) {
      ItemNotifier.notifyItemSelected(this, product);
    }
  }

  public final class RegionChangeListener implements MapManagementTask.MapDownloadListener {
    public RegionChangeListener() {
    }

    /**
     * Download start, finish, failure and cancellation each dispatch unconditionally, without
     * touching the sets.
     */
    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadStarted(Product product) {
      Intrinsics.checkNotNullParameter(product, "unused");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
      Intrinsics.checkNotNullParameter(product, "unused");
      Intrinsics.checkNotNullParameter(mapUpdateResult, "unused1");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      Intrinsics.checkNotNullParameter(mapUpdateResult, "unused");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadCancelled(Product product) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadsChanged(List<Product> installedRegions, List<Product> updatedRegions, boolean flag) {
      Intrinsics.checkNotNullParameter(installedRegions, "installedRegions");
      Intrinsics.checkNotNullParameter(updatedRegions, "updatedRegions");
      // Union of both lists, dropped from the tracked set.
      Set changedRegions = CollectionsKt.toMutableSet(installedRegions);
      CollectionsKt.addAll(changedRegions, updatedRegions);
      // Removing these products re-arms onDownloadProgress, so the next progress event for each
      // notifies again. Example: progress for A notifies once, further progress for A is silent, a
      // downloads-changed event naming A clears it, and the next progress for A notifies.
      UpdateStatusObservable.this.installedRegions.removeAll(changedRegions);
      UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadProgress(Product product, int i) {
      Intrinsics.checkNotNullParameter(product, "mapRegion");
      if (!UpdateStatusObservable.this.installedRegions.contains(product)) {
        UpdateStatusObservable.this.installedRegions.add(product);
        UpdateStatusObservable.notifyListeners$default(UpdateStatusObservable.this, null, 1);
      }
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapDownloadListener
    public void onDownloadPaused(Product product) {
      // Pause goes to a MapNotifier helper and triggers no dispatch.
      MapNotifier.notifyMapSelected(this, product);
    }
  }

  /** Unregisters the listener that was registered under the given kind. */
  public static final class RegistrationAction implements Releasable {
    /**
     * Chooses which of the four remove methods execute calls; the listener is cast to the type
     * that kind was registered with.
     */
    public final int $kind;
    public final Object $listener;
    public final Object $manager;
    public final Object $owner;

    public RegistrationAction(int kind, Object listener, Object manager, Object owner) {
      this.$kind = kind;
      this.$listener = listener;
      this.$manager = manager;
      this.$owner = owner;
    }

    @Override // app.util.Releasable
    public final void execute() {
      switch (this.$kind) {
        case 0:
          ((MapManagementTask) this.$manager).removeInstallListener((RegionEventListener) this.$listener);
          return;
        case 1:
          ((MapManagementTask) this.$manager).removeDownloadListener((RegionChangeListener) this.$listener);
          return;
        case 2:
          ((MapManagementTask) this.$manager).removeUninstallListener((MapManagementTask.MapUninstallListener) this.$listener);
          return;
        case 3:
          ((MapManagementTask) this.$manager).removeRegionListener((MapManagementTask.MapRegionListener) this.$listener);
          return;
        default:
          throw null;
      }
    }
  }
}
