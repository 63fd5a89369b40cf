package app.maps.ui;

import android.content.Intent;

import com.obsatro.navui.mapappkit.CorruptMapRegionScreen;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the installs and updates of the map management task and opens the corrupt map region
 * screen for a region that an install or update left dirty.
 */
public class MapRegionInstaller implements MapManagementTask.MapInstallListener, MapManagementTask.MapUpdateListener {
    public final MapAppContext mapAppContext;

    public MapRegionInstaller(final MapAppContext mapAppContext) {
        this.mapAppContext = mapAppContext;
    }

    /**
     * Opens the corrupt map region screen for the region when the result is REGION_LEFT_DIRTY.
     */
    public final void checkCorrupt(final Product region, final MapManagementTask.MapUpdateResult result) {
        if (result != MapManagementTask.MapUpdateResult.REGION_LEFT_DIRTY || region == null) {
            return;
        }
        final ArrayList<Product> regions = new ArrayList<>();
        regions.add(region);
        final Intent intent = new Intent(CorruptMapRegionScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CORRUPT_MAP_REGIONS", regions);
        mapAppContext.dispatchIntent(intent);
    }

    @Override
    public void onInstallFailed(final Product failedMap, final MapManagementTask.MapUpdateResult result) {
        checkCorrupt(failedMap, result);
    }

    @Override
    public void onInstallFinished(final Product completedMap, final MapManagementTask.MapUpdateResult state) {
        checkCorrupt(completedMap, state);
    }

    @Override
    public void onUpdateInstalled(final Product installed, final MapManagementTask.MapUpdateResult updateStatus) {
        checkCorrupt(installed, updateStatus);
    }

    @Override
    public void onUpdateFinished(final Product updated, final MapManagementTask.MapUpdateResult updateResult) {
        checkCorrupt(updated, updateResult);
    }

    @Override
    public void onInstallCancelled(final Product cancelledMap) {
        // Nothing to do
    }

    @Override
    public void onInstallStarted(final Product map) {
        // Nothing to do
    }

    @Override
    public void onInstallQueued(final Product queued) {
        // Nothing to do
    }

    @Override
    public void onInstallProgress(final Product downloadingMap, final int progress) {
        // Nothing to do
    }

    @Override
    public void onInstallBatch(final List<Product> installedUpdates) {
        // Nothing to do
    }

    @Override
    public void onUpdateListFound(final List<Product> pendingUpdates) {
        // Nothing to do
    }

    @Override
    public void onUpdateStarted(final Product updating) {
        // Nothing to do
    }

    @Override
    public void onUpdateProgress(final Product installing, final int progress) {
        // Nothing to do
    }

    @Override
    public void onUpdateCancelled(final Product removed) {
        // Nothing to do
    }
}
