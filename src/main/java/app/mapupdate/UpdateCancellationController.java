/*
 * Cancels queued map updates that settings or Wi-Fi state make unwanted, and tracks which
 * current-region cancellations it started itself. The constructor registers listeners for the
 * ConnectivityTypeUserChoice and EnableUpdatesTypeOther keys and on the Wi-Fi monitor, and
 * execute() removes all three. Connectivity and Wi-Fi changes run cancelMobileUpdatesIfNeeded,
 * while update-type changes run cancelMatchingUpdates with OtherRegionsFilter. Both paths reach
 * cancelRegions, which prunes the queue and marks the current region in cancelPendingRegions for
 * updateCancelledState to read.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.data.Maybe;
import app.data.Predicate;
import app.data.Predicates;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;
import app.mapupdate.WifiStatusMonitor.WifiListener;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants.DataPlan;
import app.util.Action;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateCancellationController implements Action {

    public final PreferenceStore systemSettings;
    public final UpdateQueue updatesQueueController;
    public final WifiStatusMonitor wifiObserver;
    /**
     * Current regions that updateCancelledState found cancelled without a cancelPendingRegions
     * mark. The set keeps insertion order and holds no duplicates.
     */
    public final Set<Product> cancelledRegions;
    /**
     * Current regions cancelled through cancelRegions. Any later updateCancelledState call for a
     * region removes its mark.
     */
    public final Set<Product> cancelPendingRegions;
    /**
     * The listener instances are kept in fields so execute() can unregister the very same objects.
     */
    public final PreferenceChangeListener connectivityListener;
    public final WifiListener wifiListener;
    public final PreferenceChangeListener updatesTypeListener;

    public UpdateCancellationController(PreferenceStore systemSettings, UpdateQueue updatesQueueController, WifiStatusMonitor wifiObserver) {
        LinkedHashSet<Product> cancelledRegions = new LinkedHashSet<>();
        LinkedHashSet<Product> cancelPendingRegions = new LinkedHashSet<>();
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(updatesQueueController, "brareMexUpdatesQueueController");
        Intrinsics.checkNotNullParameter(wifiObserver, "wifiObserver");
        Intrinsics.checkNotNullParameter(cancelledRegions, "cancelledByUser");
        Intrinsics.checkNotNullParameter(cancelPendingRegions, "cancelPending");
        this.systemSettings = systemSettings;
        this.updatesQueueController = updatesQueueController;
        this.wifiObserver = wifiObserver;
        this.cancelledRegions = cancelledRegions;
        this.cancelPendingRegions = cancelPendingRegions;
        // Ignores the key and the new value, and re-evaluates the mobile-data rule from current
        // state.
        this.connectivityListener = new PreferenceChangeListener() {

            @Override // app.settings.PreferenceStore.PreferenceChangeListener
            public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
                UpdateCancellationController.cancelMobileUpdatesIfNeeded(UpdateCancellationController.this);
            }
        };
        this.wifiListener = new WifiStateListener(this);
        // Reacts to any change of EnableUpdatesTypeOther without reading the new value, so each
        // change cancels the matching OTHER_REGIONS updates.
        this.updatesTypeListener = new PreferenceChangeListener() {

            @Override // app.settings.PreferenceStore.PreferenceChangeListener
            public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
                UpdateCancellationController.this.cancelMatchingUpdates(new OtherRegionsFilter(UpdateCancellationController.this));
            }
        };
        systemSettings.addListener(this.connectivityListener, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice");
        systemSettings.addListener(this.updatesTypeListener, "com.obsatro.navui.setting.feature.iq_maps.EnableUpdatesTypeOther");
        wifiObserver.listeners.add(this.wifiListener);
    }

    /**
     * Cancels mobile-flagged updates only when the plan is WIFI_ONLY_PLAN and Wi-Fi is inactive;
     * otherwise nothing happens. WIFI_ONLY_PLAN is also the default passed for an unset value.
     */
    public static final void cancelMobileUpdatesIfNeeded(UpdateCancellationController controller) {
        DataPlan setTo = DataPlan.WIFI_ONLY_PLAN;
        if (NavUtils.getEnumSetting(controller.systemSettings,
                "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice", setTo) == setTo && !controller.wifiObserver.isWifiActive()) {
            controller.cancelMatchingUpdates(new MobileUpdateFilter(controller));
        }
    }

    /**
     * Drops the regions from pendingUpdates and tells the updateCallback when the current update
     * is among them. If the current region is listed, it is marked in cancelPendingRegions so
     * updateCancelledState treats it as started here.
     */
    public final void cancelRegions(List<? extends Product> list) {
        Intrinsics.checkNotNullParameter(list, "mapRegions");
        if (!list.isEmpty()) {
            kotlin.collections.CollectionsKt.joinToString(list, "\n", "Canceled updates for: ", "", -1, "...", RegionDescriber.INSTANCE);
        }
        final UpdateQueue updateQueue = this.updatesQueueController;
        updateQueue.pendingUpdates = Lists.filter(updateQueue.pendingUpdates, new NotInListPredicate(list));
        updateQueue.currentUpdate.filter((Predicate<BrareMexTask.Region>) new InListPredicate(list)).peek(updateQueue.updateCallback::onRegionCancelled);
        updateQueue.getCurrentRegion().filter(new Predicate() {

            @Override // app.data.Predicate
            public Predicate and(Predicate predicate) {
                return Predicates.and(this, predicate);
            }

            @Override // app.data.Predicate
            public Predicate not() {
                return Predicates.not(this);
            }

            @Override // app.data.Predicate
            public Predicate or(Predicate predicate) {
                return Predicates.or(this, predicate);
            }

            @Override // app.data.Predicate
            public Predicate xor(Predicate predicate) {
                return Predicates.xor(this, predicate);
            }

            @Override // app.data.Predicate
            public boolean test(Object obj) {
                return list.contains((Product) obj);
            }
        }).peek(new ValueConsumer() {

            @Override // app.data.ValueConsumer
            public void accept(Object obj) {
                Product product = (Product) obj;
                Intrinsics.checkNotNullParameter(product, "region");
                UpdateCancellationController.this.cancelPendingRegions.add(product);
            }
        });
    }

    @Override // app.util.Action
    public void execute() {
        // Until this runs, the settings store and the Wi-Fi monitor keep this controller reachable
        // through its listeners.
        this.wifiObserver.listeners.remove(this.wifiListener);
        this.systemSettings.removeListener(this.connectivityListener, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice");
        this.systemSettings.removeListener(this.updatesTypeListener, "com.obsatro.navui.setting.feature.iq_maps.EnableUpdatesTypeOther");
    }

    /**
     * Gathers the states of the updates from getPendingUpdates() that the filter accepts. It
     * excludes the current region when the queue reports it installed, and calls cancelRegions
     * only if something remains. Example: matches for A and B, with B current and installed,
     * cancel only A.
     */
    public final void cancelMatchingUpdates(Function1<? super BrareMexTask.Region, Boolean> filter) {
        Iterable<BrareMexTask.Region> iterable = this.updatesQueueController.getPendingUpdates();
        Intrinsics.checkNotNullExpressionValue(iterable, "brareMexUpdatesQueueContro\u2026.pendingAndCurrentUpdates");
        ArrayList<BrareMexTask.Region> matchingUpdates = new ArrayList<>();
        for (BrareMexTask.Region update : iterable) {
            if (filter.invoke(update)) {
                matchingUpdates.add(update);
            }
        }
        ArrayList matchingProducts = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchingUpdates, 10));
        for (BrareMexTask.Region region : matchingUpdates) {
            Intrinsics.checkNotNullExpressionValue(region, "update");
            matchingProducts.add(region.getState());
        }
        // A mutable list is needed because the installed current region may be removed from it.
        List<Product> regions = kotlin.collections.CollectionsKt.toMutableList(matchingProducts);
        UpdateQueue updateQueue = this.updatesQueueController;
        Maybe<Product> currentRegion = updateQueue.getCurrentRegion();
        Product product;
        // A null Maybe is treated like an empty one, leaving product null so nothing is excluded.
        if (currentRegion != null) {
            product = currentRegion.orNull();
        } else {
            product = null;
        }
        if (product != null && updateQueue.isRegionInstalled(product)) {
            ((ArrayList) regions).remove(product);
        }
        if (!((ArrayList) regions).isEmpty()) {
            cancelRegions(regions);
        }
    }

    /**
     * If the region is current and unmarked, it joins cancelledRegions; otherwise its
     * cancelPendingRegions mark is removed. Example: after cancelRegions([R]) with R current, a
     * call for R only clears the mark. A call for a current S that was never passed to
     * cancelRegions adds S to cancelledRegions.
     */
    public final void updateCancelledState(Product product) {
        Intrinsics.checkNotNullParameter(product, "mapRegion");
        Maybe currentRegion = this.updatesQueueController.getCurrentRegion();
        Maybe isCurrentRegion;
        Boolean isCurrent;
        boolean booleanValue;
        // A null Maybe, an empty one or a null mapped value all count as not current.
        if (currentRegion != null && (isCurrentRegion = currentRegion.map(new RegionEqualsFunction<>(product))) != null
                && (isCurrent = (Boolean) isCurrentRegion.getOrElse(Boolean.FALSE)) != null) {
            booleanValue = isCurrent;
        } else {
            booleanValue = false;
        }
        if (booleanValue && !this.cancelPendingRegions.contains(product)) {
            this.cancelledRegions.add(product);
            return;
        }
        this.cancelPendingRegions.remove(product);
    }
}
