/*
 * Keeps a listener registered on the region download manager from construction until execute is
 * called. The constructor adds updateListener and tracks, in the CompositeReleasable, an action
 * that removes it; execute runs that releasable. On each list update the listener checks whether
 * any region has a leaf that is queued or hidden and still relevant, and publishes the matching
 * string resource id under a pub-sub key. Request start and progress events are passed on to
 * MapUpdateCallbacks.
 */
package app.maps.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.download.MapRegionTaskListeners;
import app.map.download.MapUpdateCallbacks;
import app.map.download.RegionDownloadManager;
import app.settings.SettingsStore;
import app.map.update.UpdateNode;
import app.util.Action;
import app.util.CompositeReleasable;

import java.util.List;

/**
 * Publishes whether map updates are available whenever the global update controller reports
 * its region list.
 */
public final class MapUpdateNotifier implements Action {

    /** Pub-sub manager used to notify updates. */
    public final SettingsStore pubSubManager;

    /** The global update controller reporting the region list. */
    public final MapRegionTaskListeners globalUpdateController;

    /** 
     * Request listener to respond to request events from {@link #globalUpdateController}. 
     */
    public final MapRegionTaskListeners.RequestListener updateListener = new MapRegionTaskListeners.RequestListener() {
        @Override
        public final void onListUpdated(List<UpdateNode> combinedMapRegions) {
            // An empty list leaves this false, so the "not available" string is published.
            boolean updatesAvailable = false;
            for (UpdateNode region : combinedMapRegions) {
                // The scan stops at the first top-level region with a matching leaf. Each
                // predicate is bound to this notifier so it can reach the manager's storage and
                // region list.
                if (MapManagementUtils.anyLeafMatches(region, new DownloadableRegionPredicate<>(MapUpdateNotifier.this))) {
                    updatesAvailable = true;
                    break;
                }
            }
            // The published value is a string resource id rather than a boolean, so subscribers
            // receive the text to display.
            pubSubManager.putInt (
                    "com.obsatro.navui.pubsub.map.update_available",
                    updatesAvailable ?
                            R.string.navui_settings_downloadedmaps_updates_available :
                            R.string.navui_settings_downloadedmaps_updates_not_available
            );
        }

        @Override
        public void onRequestStarted(UpdateNode region, MapManagementTask.MapTask task, MapRegionTaskListeners.TaskStatus status) {
            MapUpdateCallbacks.notifyRegionDone(this, region, task, status);
        }

        @Override
        public void onRequestProgress(UpdateNode region, MapManagementTask.MapTask task, MapRegionTaskListeners.TaskStatus status, int progress) {
            // The progress value is forwarded unchanged, with the listener itself as the first
            // argument.
            MapUpdateCallbacks.notifyRegionProgress(this, region, task, status, progress);
        }
    };

    /**
     * Releases the listener registration on the global update controller.
     */
    public final CompositeReleasable callbacks = new CompositeReleasable();

    /** Construct the notifier. */
    public MapUpdateNotifier(SettingsStore pubSubManager,
            MapRegionTaskListeners globalUpdateController) {
        this.pubSubManager = pubSubManager;
        this.globalUpdateController = globalUpdateController;

        ((RegionDownloadManager) globalUpdateController).addListener(updateListener, null);
        // The removal is tracked right after the add, so releasing callbacks undoes exactly this
        // registration.
        callbacks.track(new Action() {
            @Override
            public final void execute() {
                ((RegionDownloadManager) MapUpdateNotifier.this.globalUpdateController).removeListener(updateListener, null);
            }
        });
    }

    @Override
    public void execute() {
        // After this runs, list updates no longer reach the listener, and nothing more is
        // published.
        callbacks.execute();
    }
}
