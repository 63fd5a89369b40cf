/*
 * Keeps route listeners supplied with point-of-interest entries by running chains of pipeline
 * stages: fetch the share list from the provider, prune and optionally filter it against a
 * persisted set of already-notified names, request details for the entries' ids from the location
 * manager, then hand the list to a final stage. A subscription stage registered with the location
 * manager starts the listener-wide chain each time it completes. Each new listener and each
 * updateRouteOptions caller gets its own one-off chain. setSegments records names as notified, and
 * strict chains later leave those names out. The subscription is attached when the first listener
 * registers and detached when the last one leaves.
 */
package com.obsatro.navui.sigtaskkit.managers;

import android.text.TextUtils;

import app.search3.IndexState;
import app.search3.IndexableItem;
import app.tasks.TaskContext;
import app.task.listener.ShareListener;
import app.task.listener.ShareListener.ShareEntry;
import app.task.listener.ShareListener.ShareListCallback;
import app.route.poi.PoiRepository;
import app.route.manager.RouteListenerRegistry;
import app.route.manager.RouteManagerBase;
import app.route.manager.LocationInfoManager;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.plate.parse.PipelineStage;
import app.util.DelimitedSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * POI info manager implementation.
 */
public class PoiInfoManagerImpl extends RouteManagerBase implements RouteListenerRegistry {

    /**
     * Registers this class as the RouteListenerRegistry implementation; the static block declares
     * what the constructor later obtains through getManager and getInternal.
     */
    public static final RouteManagerBase.ManagerRegistration FACTORY =
        new RouteManagerBase.ManagerRegistration(RouteListenerRegistry.class,
                                                 PoiInfoManagerImpl.class);

    static {
        FACTORY.managerDependencies.add(LocationInfoManager.class);
        FACTORY.managerDependencies.add(LocationInfoManager.class);
        FACTORY.internalDependencies.add(ShareListener.class);
    }

    /**
     * Base class of all PoiInfoManagerImpl tasks.
     */
    public abstract static class PoiTask extends
        PipelineStage<List<ShareEntry>, List<ShareEntry>, Boolean> {
    }

    /**
     * Task which starts subscription to POIs changes.
     */
    public final class PoiSubscriptionTask extends
        PoiTask implements LocationInfoManager.RouteListenerN {

        @Override
        public void execute() {
            // Registers this stage as the location manager's callback; onCancel and removeListener
            // detach it again with removeCallback.
            poiStore.setCallback(this);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            poiStore.removeCallback(this);
        }

        @Override
        public void onCompleted() {
            // Starts the chain linked in the constructor; null is passed because the fetch stage
            // at its head never reads its input and pulls a fresh list from the provider.
            deliver(null, true);
        }
    }

    /**
     * Task which fetches POIs.
     */
    public class PoiFetchTask extends PoiTask implements ShareListCallback {

        @Override
        public void execute() {
            // The stage finishes later: the provider calls onShareList, which forwards the entries
            // to the filter stage.
            poiProvider.addShareListener(this);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }

        @Override
        public void onShareList(final List<ShareEntry> entries) {
            deliver(entries, true);
        }

        @Override
        public void onShareListDone() {
            // Nothing to do
        }
    }

    /**
     * Task which loads POI details.
     */
    public final class PoiLookupTask extends
        PoiTask implements PoiRepository.Listener {

        @Override
        public void execute() {
            List<ShareEntry> routes = getResult();
            // Collects each entry's timestamp into a set, so repeated values collapse to one id
            // before the location manager is asked to load them.
            Set<Long> ids = new HashSet<Long>(routes.size());
            for (ShareEntry entry : routes) {
                ids.add(entry.timestamp);
            }
            poiStore.loadByIds(ids, this);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }

        @Override
        public void onChanged(final int index) {
            // Ignores the index and forwards the same entry list this stage received, so later
            // stages see the fetched entries unchanged.
            deliver(getResult(), true);
        }
    }

    /**
     * Task which finds POIs that are already present in the cache and, if requested, filters them out from the result.
     */
    public final class FilteredPoisTask extends PoiTask {

        /**
         * When true, entries whose name is already in the notified store are dropped;
         * buildTaskChain sets it from its strict flag.
         */
        public final boolean excludeMatching;

        public FilteredPoisTask(final boolean excludeMatching) {
            this.excludeMatching = excludeMatching;
        }

        @Override
        public void execute() {
            // Snapshot of the stored names taken before pruning; filtering below uses it, and
            // pruning cannot change the outcome because pruned names are absent from the fetched
            // list.
            Set<String> poisNotified =
                new HashSet<String>(Arrays.asList(notifiedPoisStore.getItems()));
            List<ShareEntry> poisAll = getResult();
            List<ShareEntry> poisFiltered = new ArrayList<ShareEntry>(poisAll.size());

            // remove outdated POIs from notified POIs cache
            for (String poisCached : poisNotified) {
                boolean hasInAll = false;
                for (ShareEntry randomPoi : poisAll) {
                    hasInAll |= randomPoi.name.equals(poisCached);
                    if (hasInAll) {
                        break;
                    }
                }

                if ( ! hasInAll) { // remove the POI if it is no longer available
                    // Re-reads the store for each removal so that names removed earlier in this
                    // loop are not written back; the store is rewritten only if the name is still
                    // present.
                    String[] items = notifiedPoisStore.getItems();
                    boolean stored = false;
                    for (String item : items) {
                        if (item.equals(poisCached)) {
                            stored = true;
                            break;
                        }
                    }
                    if (stored) {
                        StringBuilder builder = new StringBuilder();
                        notifiedPoisStore.appendExcluding(items, poisCached, builder, items.length);
                        notifiedPoisStore.settings.putString(notifiedPoisStore.key, builder.toString());
                    }
                }
            }

            // collect the POIs to pass on
            for (ShareEntry poiNew : poisAll) {
                // Example: stored names A and B, fetched entries A and C; B is pruned from the
                // store, then with excludeMatching only C is passed on, without it both A and C.
                if (!excludeMatching || !poisNotified.contains(poiNew.name)) {
                    // Each passed entry is copied with IndexState.COMPLETE rather than forwarded
                    // as is.
                    poisFiltered.add(new ShareEntry(poiNew, IndexState.COMPLETE));
                }
            }

            deliver(poisFiltered, true);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }
    }

    /**
     * Task which notifies all registered listeners about new POIs available.
     */
    public final class NotifyListenersTask extends PoiTask {

        @Override
        public void execute() {
            // The read-only view keeps listeners from changing the list delivered downstream; the
            // listener set is copy-on-write, so listeners added or removed during a callback do
            // not disturb this loop.
            List<ShareEntry> pois = Collections.unmodifiableList(getResult());
            for (RouteListener listener : listeners) {
                listener.onRoutesReceived(pois);
            }
            deliver(getResult(), true);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }
    }

    /**
     * Task which notifies specified listener about new POIs available.
     */
    public static final class ListenerNotifyTask extends PoiTask {

        public final RouteListener listener;

        /**
         * Constructs notification task for specified listener.
         * @param listener The listener which will be notified.
         */
        public ListenerNotifyTask(final RouteListener listener) {
            this.listener = listener;
        }

        @Override
        public void execute() {
            List<ShareEntry> pois = Collections.unmodifiableList(getResult());
            listener.onRoutesReceived(pois);
            deliver(getResult(), true);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }
    }

    /**
     * Task which notifies specified callback about new POIs available.
     */
    public static final class ResultCallbackTask extends PoiTask {

        public final ShareListCallback callback;

        /**
         * Constructs notification task for specified callback.
         * @param callback The callback which will be notified.
         */
        public ResultCallbackTask(final ShareListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void execute() {
            List<ShareEntry> pois = Collections.unmodifiableList(getResult());
            callback.onShareList(pois);
            deliver(getResult(), true);
        }

        @Override
        public boolean isRecoverable(final Boolean result) {
            return result;
        }

        @Override
        public void onCancel() {
            // Nothing to do here
        }
    }

    /**
     * Listeners reached by the subscription chain; whether the set is empty decides when the
     * subscription is attached and detached.
     */
    public final Set<RouteListener> listeners = new CopyOnWriteArraySet<RouteListener>();
    public final ShareListener poiProvider;
    public final LocationInfoManager poiStore;
    /**
     * Names of POIs already reported, persisted as one delimited string in the navui settings;
     * setSegments adds to it and FilteredPoisTask prunes it.
     */
    public final DelimitedSetting notifiedPoisStore;
    public final PoiSubscriptionTask subscriptionTask;

    /**
     * Constructs PoiInfoManagerImpl manager.
     * @param context The task context.
     * @param itemListener The routing component state watcher.
     */
    public PoiInfoManagerImpl(final TaskContext context, final ComponentStateListener itemListener) {
        super(context, itemListener);
        poiProvider = FACTORY.getInternal(context, ShareListener.class);
        poiStore = FACTORY.getManager(context, LocationInfoManager.class);
        notifiedPoisStore = new DelimitedSetting(context.system.getSettings("com.obsatro.navui.settings"), "com.obsatro.navui.sigtaskkit.PoiInfoManager.NOTIFIED_POIS", Integer.MAX_VALUE);
        subscriptionTask = new PoiSubscriptionTask();
        // The subscription runs a strict chain ending in NotifyListenersTask, so each update
        // reaches every listener with already-notified names left out.
        subscriptionTask.chain(buildTaskChain(new NotifyListenersTask(), true));
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onInitialize() {
        // Unlike onStart, clears the provider's share state before activating.
        poiProvider.clearShare();
        onActivate();
    }

    @Override
    public void onPause() {
        // Nothing to do
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.PoiInfoManager";
    }

    @Override
    public void onStop() {
        // Cancelling the subscription stage runs its onCancel, which removes its callback, before
        // sharing is cancelled and shutdown is reported.
        subscriptionTask.cancel();
        poiProvider.cancelShare();
        onShutdownComplete();
    }

    @SuppressWarnings("unchecked")
    public final PoiTask buildTaskChain(final PoiTask finish, final boolean strict) {
        PoiTask fetch = new PoiFetchTask();
        PoiTask filteredPois = new FilteredPoisTask(strict);
        PoiTask lookup = new PoiLookupTask();
        fetch.chain(filteredPois);
        filteredPois.chain(lookup);
        lookup.chain(finish);
        return fetch;
    }

    @Override
    public void addListener(final RouteListener listener) {
        // Checked before adding, so the subscription starts only for the first listener; re-adding
        // a present listener still runs the one-off chain below.
        boolean start = listeners.isEmpty();
        listeners.add(listener);

        if (start) {
            subscriptionTask.execute();
        }

        PoiTask notifyTask = new ListenerNotifyTask(listener);
        // Strict chain: the new listener is sent only entries whose names are not yet marked as
        // notified.
        PoiTask chain = buildTaskChain(notifyTask, true);
        chain.execute();
    }

    @Override
    public void removeListener(final RouteListener listener) {
        boolean removed = listeners.remove(listener);

        if (removed && listeners.isEmpty()) {
            // Only detaches the callback; the next first listener re-executes the same
            // subscription stage.
            poiStore.removeCallback(subscriptionTask);
        }
    }

    @Override
    public void updateRouteOptions(final ShareListCallback params) {
        PoiTask resultTask = new ResultCallbackTask(params);
        // Non-strict chain: the callback receives every fetched entry, including already-notified
        // names.
        PoiTask chain = buildTaskChain(resultTask, false);
        chain.execute();
    }

    @Override
    public void setSegments(final List<IndexableItem> pois) {
        for (IndexableItem poi : pois) {
            String name = poi.getSubtitle();
            if (!TextUtils.isEmpty(name)) {
                String[] items = notifiedPoisStore.getItems();
                // Caps the stored names kept at itemCount - 1 so they fit with the new one; with 3
                // stored items and itemCount 3, count is min(2, 3) = 2.
                int count = Math.min(notifiedPoisStore.itemCount - 1, items.length);
                // the new entry goes first, followed by the stored ones
                StringBuilder builder = new StringBuilder();
                // Any ## separator inside the name becomes a space so the stored string still
                // splits into whole names; appendExcluding below is given the unreplaced name.
                builder.append(name.replace("##", " "));
                if (items.length > 0) {
                    // The separator is written only when stored items may follow.
                    builder.append("##");
                }
                notifiedPoisStore.appendExcluding(items, name, builder, count);
                // Written back per name, so the next iteration reads the updated list.
                notifiedPoisStore.settings.putString(notifiedPoisStore.key, builder.toString());
            }
        }
    }
}
