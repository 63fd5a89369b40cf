/*
 * Keeps a map-management badge in the global settings store in step with the region download
 * manager. The constructor wraps a BadgeUpdateHandler in a CombinedRegionsListener and registers
 * it with the manager. It also tracks an action in subscriptions that hands a wrapper of the same
 * handler to removeListener, and execute delegates to subscriptions. On each region list update,
 * the handler picks an icon and an update count and writes them, plus an animation value of 0,
 * under three fixed keys. The listener controller passed in is cast to RegionDownloadManager
 * wherever it is used.
 */
package app.map.badge;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.context.AppContext;
import app.map.update.UpdateNode;
import app.map.download.MapRegionTaskListeners;
import app.map.download.RegionDownloadManager;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.util.Action;
import app.util.CompositeReleasable;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.sequences.DistinctSequence;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BadgeUpdateController implements MapUpdateHandler2, Action {

    /**
     * Must be a RegionDownloadManager at run time: the constructor, the release action and the
     * handler all cast it, so any other implementation fails with ClassCastException.
     */
    public final MapRegionTaskListeners globalUpdateController;

    public final UpdateRegionsTask updateRegionsTask;

    /**
     * Settings store taken from the app context's system port; the handler writes the badge icon,
     * update count and animation value into it.
     */
    public final SettingsStore pubSubManager;

    /**
     * The BadgeUpdateHandler instance; both the registered listener and the release wrapper are
     * built around this same function.
     */
    public final Function1<List<? extends UpdateNode>, Unit> badgeListener;

    public final CompositeReleasable subscriptions;

    /**
     * Throws from the Intrinsics checks if any argument is null. The manager and settings store
     * fields are assigned before the listener is registered, since the handler reads both of them
     * when it runs.
     */
    public BadgeUpdateController(AppContext appContext,
                                 UpdateRegionsTask updateRegionsTask,
                                 MapRegionTaskListeners globalUpdateController) {
        super();

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(updateRegionsTask, "updateRegionsTask");
        Intrinsics.checkNotNullParameter(globalUpdateController, "globalUpdateController");

        this.updateRegionsTask = updateRegionsTask;
        this.globalUpdateController = globalUpdateController;
        this.subscriptions = new CompositeReleasable();
        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        SettingsStore pubSubManager = systemPort.getGlobalSettings();
        // Throws if the system port returns no global settings store.
        Intrinsics.checkNotNullExpressionValue(pubSubManager, "appContext.systemPort.pubSubManager");
        this.pubSubManager = pubSubManager;

        Function1<List<? extends UpdateNode>, Unit> badgeUpdateHandler = new BadgeUpdateHandler();
        this.badgeListener = badgeUpdateHandler;
        MapRegionTaskListeners mapUpdateRegionListener = this.globalUpdateController;
        // badgeListener was set on the line above, so this branch wraps it in a
        // CombinedRegionsListener before it goes to addListener.
        MapRegionTaskListeners.RequestListener listener = (MapRegionTaskListeners.RequestListener) (badgeListener != null
                ? new CombinedRegionsListener(badgeListener) : badgeUpdateHandler);
        ((RegionDownloadManager) mapUpdateRegionListener).addListener(listener, null);
        // Tracked so that execute can undo the registration; the action builds a new
        // CombinedRegionsForwarder around badgeListener and hands it to removeListener with the
        // same null second argument used when adding.
        subscriptions.track(new Action() {
            @Override
            public final void execute() {
                BadgeUpdateController badgeUpdateController = BadgeUpdateController.this;
                ((RegionDownloadManager) badgeUpdateController.globalUpdateController).removeListener(
                        (MapRegionTaskListeners.RequestListener) (badgeUpdateController.badgeListener != null
                                ? new CombinedRegionsForwarder(badgeUpdateController.badgeListener)
                                : badgeUpdateController.badgeListener),
                        null);
            }
        });
    }

    @Override
    public void execute() {
        // Delegates to subscriptions, which holds the removal action tracked in the constructor.
        this.subscriptions.execute();
    }

    /**
     * Publishes the map management badge icon and the number of available updates.
     */
    private final class BadgeUpdateHandler extends Lambda<Unit> implements
            Function1<List<? extends UpdateNode>, Unit> {

        /**
         * Arity 1 for the Lambda base, matching the single list argument of invoke.
         */
        BadgeUpdateHandler() {
            super(1);
        }

        @Override
        public Unit invoke(List<? extends UpdateNode> regionList) {
            List<? extends UpdateNode> combinedRegions = (List<? extends UpdateNode>) regionList;
            // Throws if the manager delivers a null list.
            Intrinsics.checkNotNullParameter(combinedRegions, "combinedRegions");
            Pair<Integer, Integer> pair;
            // Cases are checked in priority order: queued downloads first, then a hidden root
            // region, then the counted case; the first two always publish a count of 0.
            if (((RegionDownloadManager) globalUpdateController).hasQueuedRegions()) {
                Integer icon = R.attr.navui_downloadingMapBadgeContentIcon;
                Integer available = 0;
                pair = new Pair<Integer, Integer>(icon, available);
            } else {
                // A null root region counts as not hidden, so the code falls through to the
                // counting branch.
                UpdateNode rootRegion = ((RegionDownloadManager) globalUpdateController).rootRegion;
                boolean hidden;
                if (rootRegion != null)
                    hidden = rootRegion.isHidden();
                else
                    hidden = false;
                if (hidden) {
                    Integer icon = R.attr.navui_downloadedMapBadgeContentIcon;
                    Integer available = 0;
                    pair = new Pair<Integer, Integer>(icon, available);
                } else {
                    // In this branch the icon value is 0 and only the count carries information.
                    Integer icon = 0;
                    Sequence regions = CollectionsKt.asSequence(combinedRegions);
                    RegionExpander expander = RegionExpander.INSTANCE;
                    Intrinsics.checkNotNullParameter(regions, "$this$flatMap");
                    Intrinsics.checkNotNullParameter(expander, "transform");
                    // Each region is expanded by RegionExpander into its flattened nodes, and
                    // RegionFilter keeps only queued nodes whose products all pass the status
                    // check against updateRegionsTask.
                    Sequence queuedRegions = SequencesKt.filter(SequencesKt.flatMapIterable(regions, expander), new RegionFilter(BadgeUpdateController.this));
                    UpdateInfoSelector selector = UpdateInfoSelector.INSTANCE;
                    Intrinsics.checkNotNullParameter(queuedRegions, "$this$distinctBy");
                    Intrinsics.checkNotNullParameter(selector, "selector");
                    // Nodes are de-duplicated by the set of their update items, so nodes sharing
                    // one set count once: five kept nodes, two with {A, B}, two with {C} and one
                    // with {D}, give a count of 3.
                    Integer updateCount = SequencesKt.count(new DistinctSequence(queuedRegions, selector));
                    pair = new Pair<Integer, Integer>(icon, updateCount);
                }
            }

            BadgeUpdateController badgeUpdateController = BadgeUpdateController.this;
            // The pair holds the icon first and the count second.
            int badgeIcon = ((Number) pair.getFirst()).intValue();
            int updateAvailable = ((Number) pair.getSecond()).intValue();
            // Every call writes all three keys, so an earlier count or animation value is
            // overwritten even in the downloading and hidden-root cases.
            badgeUpdateController.pubSubManager.putInt("com.obsatro.navui.pubsub.map_management_update_badge_icon", badgeIcon);
            badgeUpdateController.pubSubManager.putInt("com.obsatro.navui.pubsub.map_management_update_available", updateAvailable);
            badgeUpdateController.pubSubManager.putInt("com.obsatro.navui.pubsub.map_management_update_badge_animation", 0);
            return Unit.INSTANCE;
        }

    }

}
