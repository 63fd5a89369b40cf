package app.maps.ui;

import android.content.Intent;

import com.obsatro.navui.mapappkit.NoMapsInstalledScreen;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Marker2;
import app.screens.AppContext;

/**
 * Detects whether any map region is installed and opens the no-maps screen when none is. While
 * detecting, it listens to the installed regions of the map management task; MapAppContext starts
 * and stops that through resumeDetection and pauseDetection.
 */
public class MapRegionChecker {

    /** What detection has found so far. */
    public enum DetectionState {
        NOT_DETERMINED,
        NO_REGIONS_INSTALLED,
        REGIONS_INSTALLED
    }

    /** When the no-maps screen is shown. */
    public enum DialogTrigger {
        /** Only when a caller asks for it, e.g. before opening the main menu. */
        SHOW_ON_REQUEST,
        /** As soon as detection finds no installed region. */
        SHOW_ON_NO_INSTALLED_NDS_REGION_DETECTED
    }

    /** Receives the installed regions and records whether any is installed. */
    public class InstalledRegionsListener implements MapManagementTask.MapRegionListener {
        @Override
        public void onRegionResult(final Marker2 region, final MapManagementTask.MapUpdateResult result) {
            if (!detecting || !(region instanceof CategorizedMapRegions)) {
                return;
            }
            detectionState = !((CategorizedMapRegions) region).installedRegions.isEmpty()
                    ? DetectionState.REGIONS_INSTALLED : DetectionState.NO_REGIONS_INSTALLED;
            applyDialogTrigger(DialogTrigger.SHOW_ON_NO_INSTALLED_NDS_REGION_DETECTED);
        }
    }

    /** Gets the map management task once the task context connects, and releases it on failure. */
    public class ConnectionListener implements TaskContext.StateListener {
        @Override
        public void onSuccess() {
            if (mapManagementTask == null) {
                mapManagementTask = taskContext.getTask(MapManagementTask.class);
            }
            // Starts detection once the task is there. A detection resumed before the task existed
            // has no listener yet and is started again; a running one keeps its listener.
            if (regionListener == null) {
                detecting = false;
            }
            if (mapAppContext.detectionEnabled) {
                mapAppContext.resumeDetection();
            }
        }

        @Override
        public void onMapState(final TaskContext.MapState mapState) {
            // Nothing to do
        }

        @Override
        public void onFailure(final Boolean recoverable, final TaskContext.StateListener.ConnectionLostReason reason) {
            releaseTask();
        }
    }

    public final AppContext appContext;
    public final MapAppContext mapAppContext;
    public final TaskContext taskContext;
    public TaskContext.StateListener stateListener;
    public MapManagementTask mapManagementTask;
    public MapManagementTask.MapRegionListener regionListener;
    public boolean detecting;
    public DetectionState detectionState = DetectionState.NOT_DETERMINED;
    public DialogTrigger dialogTrigger = DialogTrigger.SHOW_ON_NO_INSTALLED_NDS_REGION_DETECTED;

    public MapRegionChecker(final AppContext appContext, final MapAppContext mapAppContext) {
        this.appContext = appContext;
        this.mapAppContext = mapAppContext;
        this.taskContext = appContext.getStorage();
        this.stateListener = new ConnectionListener();
        this.taskContext.addListener(stateListener);
    }

    /**
     * Shows the no-maps screen when detection found no installed region and the trigger is a
     * request or the one this checker is set to.
     *
     * @return true when the screen was shown
     */
    public boolean showNoMapsDialog(final DialogTrigger trigger) {
        if (detectionState != DetectionState.NO_REGIONS_INSTALLED
                || (trigger != DialogTrigger.SHOW_ON_REQUEST && trigger != dialogTrigger)) {
            return false;
        }
        final Intent intent = new Intent(NoMapsInstalledScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mapAppContext.dispatchIntent(intent);
        return true;
    }

    public void applyDialogTrigger(final DialogTrigger trigger) {
        showNoMapsDialog(trigger);
    }

    /** Stops detection and releases the map management task. */
    public void release() {
        releaseTask();
        stateListener = null;
    }

    private void releaseTask() {
        if (mapManagementTask != null) {
            if (regionListener != null) {
                mapManagementTask.removeRegionListener(regionListener);
                regionListener = null;
            }
            mapManagementTask.release();
            mapManagementTask = null;
        }
        detecting = false;
        detectionState = DetectionState.NOT_DETERMINED;
    }
}
