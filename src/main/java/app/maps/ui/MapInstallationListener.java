/*
 * Receives install and download callbacks from the map management task and turns them into user
 * notifications or per-map notices. onMapInstallationFailed and onMapDownloadFailed show the
 * storage-full notification, but only for NO_STORAGE_SPACE. A change in the download lists shows
 * either the existing-updates or the updates-available notification. Each per-map event is passed
 * on with this listener as the source: install events go to ItemNotifier and download events go to
 * MapNotifier. As an Action, execute stops the UpdateController built in the constructor.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.ItemNotifier;
import app.map.update.MapNotifier;
import app.map.update.Product;
import app.screen.NavUtils;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.view.ViewContext;

import java.util.List;

public class MapInstallationListener implements Action, MapManagementTask.MapInstallListener, MapManagementTask.MapDownloadListener {

    public final MapManagementTask mapManagement;
    public final UpdateController notifier;
    public final MapAppContext host;

    public MapInstallationListener(final ViewContext context, final MapAppContext host, final MapManagementTask mapManagement) {
        this.host = host;
        this.mapManagement = mapManagement;
        // This listener owns the controller; every callback reuses its notifiers and context.
        this.notifier = new UpdateController(context, host);

    }

    @Override
    public void onMapInstallationFailed(Product item, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.DEBUG_INSTALL) {
            mapManagement.describeState();
            String message = "onMapInstallationFailed(" + item.getName() + "," + result + ")";
        }
        // Any other failure result shows nothing here; each out-of-space failure builds a new
        // StorageFullNotification.
        if (result == MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE) {
            notifier.storageFullNotifier.show(new StorageFullNotification(notifier.context));
        }
    }

    @Override
    public void execute() {
        notifier.stop();
    }

    @Override
    public void onMapDownloadFailed(Product item, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.DEBUG_INSTALL) {
            mapManagement.describeState();
            String message = "onMapDownloadFailed(" + item.getName() + "," + result + ")";
        }
        if (result == MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE) {
            notifier.storageFullNotifier.show(new StorageFullNotification(notifier.context));
        }
    }

    @Override
    public void onDownloadsChanged(List<Product> added, List<Product> removed, boolean firstUpdate) {
        if (DebugFlags.DEBUG_INSTALL) {
            NavUtils.joinNames(added);
            NavUtils.joinNames(removed);
            mapManagement.describeState();
        }
        // The completion event is recorded before the empty check, so calls with no additions or
        // removals are counted too.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_INSTALL_COMPLETE);
        }

        // Nothing is shown when both lists are empty, for example after a refresh that changed
        // nothing.
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        // On the first update, the existing-updates notice is shown in place of the
        // updates-available one.
        if (firstUpdate) {
            notifier.existingUpdatesNotifier.show(new ExistingUpdatesNotification(notifier.context));
        } else {
            notifier.updatesAvailableNotifier.show(new UpdatesAvailableNotification(notifier.context));
        }

    }

    @Override
    public void onInstallFinished(Product map, MapManagementTask.MapUpdateResult result) {
        ItemNotifier.notifyItemStateChanged(this,map, result);
    }

    @Override
    public void onInstallStarted(Product map) {
        ItemNotifier.notifyItemRemoved(this,map);
    }

    @Override
    public void onDownloadStarted(Product map) {
        MapNotifier.notifyMapRemoved(this, map);
    }

    @Override
    public void onInstallProgress(Product map, int percent) {
        ItemNotifier.notifyItemProgress(this, map, percent);
    }

    @Override
    public void onDownloadFailed(Product item, MapManagementTask.MapUpdateResult result) {
        MapNotifier.notifyMapStateChanged(this, item, result);
    }

    @Override
    public void onInstallCancelled(Product item) {
        ItemNotifier.notifyItemDeselected(this, item);
    }

    @Override
    public void onInstallQueued(Product map) {
        ItemNotifier.notifyItemSelected(this,map);
    }

    @Override
    public void onDownloadPaused(Product map) {
        MapNotifier.notifyMapSelected(this, map);
    }

    @Override
    public void onDownloadCancelled(Product map) {
        MapNotifier.notifyMapAdded(this, map);
    }

    @Override
    public void onInstallBatch(List maps) {
        ItemNotifier.notifyListChanged(this,maps);
    }

    @Override
    public void onDownloadProgress(Product map, int percent) {
        MapNotifier.notifyMapProgress(this, map, percent);
    }

}
