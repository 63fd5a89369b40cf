/*
 * Shows an animated compound progress widget while a set of regions is downloaded and installed,
 * with a MapUpdateController doing the tracking. restoreState fills the tracker's progress map
 * from saved state, from the regions given in the arguments, or checks them against an existing
 * connection. prepareTaskContext connects the tracker to MapManagementTask and UpdateRegionsTask
 * when it has no task yet, pausing region detection first. onStart and prepareTaskContext install
 * a callback holder and onResume2 clears it, each refreshing progress and checking completion;
 * restoreState2 saves the progress map under the key restoreState reads, and onDestroy re-enables
 * map management and releases the tracker.
 */
package app.maps.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.DownloadAndInstallScreen;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.mapviewkit.NavCompoundAnimatedProgressView;
import com.obsatro.navui.mapviewkit.NavCompoundAnimatedProgressView.CompoundAnimatedProgressProperty;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.Product;
import app.nornelix.MapUpdateController;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.BaseScreen;
import route.overview.ButtonModes;
import app.util.BundleHolder;
import app.util.DebugFlags;
import d.a.a.route.viewstate.ViewState;

import java.util.HashMap;
import java.util.Set;

/**
 * Screen showing the progress of a combined map download and install.
 */
public class MapDownloadProgressScreen extends BaseScreen implements DownloadAndInstallScreen {

    /**
     * Controller tracking the progress of the regions
     */
    public final MapUpdateController regionTracker;

    /**
     * Shared map context; its managementState.enabled flag is cleared while this screen
     * restores state and set again on destroy.
     */
    public final MapAppContext mapAppContext;

    /**
     * ScreenHost service used by returnToHome to navigate to the home screen and reset.
     */
    public final ScreenHost taskContext2;

    /**
     * While false, prepareTaskContext also runs its connection step.
     */
    public boolean started;

    public NavCompoundAnimatedProgressView progressView;

    /**
     * Constructor
     *
     * @param screenContext The application context
     * @param mapCtx  The map context
     */
    public MapDownloadProgressScreen(
            final AppContext screenContext, final MapAppContext mapCtx) {
        super(screenContext);
        // The tracker is built once per screen from the same map context this screen holds.
        regionTracker = new MapUpdateController(mapCtx);
        mapAppContext = mapCtx;

        // Looked up once here rather than on each navigation.
        taskContext2 = screenContext.getSystemPort().getService(ScreenHost.class);
    }

    /**
     * Add options
     *
     * @see app.screens.BaseScreen#addOption(ViewState)
     */
    @Override
    public void addOption(final ViewState stateModel) {
        // Hide the option buttons
        ViewState.State gone = ViewState.State.GONE;
        ((ButtonModes) stateModel).backButtonMode = gone;
        ((ButtonModes) stateModel).mapButtonMode = gone;
    }

    /**
     * Create the view
     */
    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedState) {
        boolean logging = DebugFlags.DEBUG_LOGGING;
        // The widget is created with the container's context and kept in a field for the model
        // calls below.
        progressView = this.host.getTrafficPort()
                .createWidget(NavCompoundAnimatedProgressView.class, container.getContext(), null);

        Model<CompoundAnimatedProgressProperty> model = progressView.getModel();
        // Each animation path comes from a theme attribute; if the attribute is missing, null is
        // stored as the path.
        model.putString(
                CompoundAnimatedProgressProperty.PROGRESS_ANIMATION_PATH,
                NavUtils.getAttrStringOrDefault(this.host.getSystemPort().getContext(),
                                            R.attr.navui_animationMapInstallRegionProgress, null)
        );
        model.putString(
                CompoundAnimatedProgressProperty.PROGRESS_END_ANIMATION_PATH,
                NavUtils.getAttrStringOrDefault(this.host.getSystemPort().getContext(),
                                            R.attr.navui_animationMapInstallRegionProgressEnd, null)
        );
        model.putString(
                CompoundAnimatedProgressProperty.PROGRESS_BAR_ANIMATION_PATH,
                NavUtils.getAttrStringOrDefault(this.host.getSystemPort().getContext(),
                                            R.attr.navui_animationMapInstallRegionProgressBar, null)
        );

        // The title is a fixed string resource, read through the system port's context.
        model.putString(CompoundAnimatedProgressProperty.TITLE,
                        this.host.getSystemPort().getContext().getResources()
                                .getString(R.string.navui_combined_download_and_install_title)
        );
        return progressView.getView();
    }

    /**
     * Restores the screen state
     */
    @Override
    public void restoreState(final Bundle savedState) {
        boolean logging = DebugFlags.DEBUG_LOGGING;
        super.restoreState(savedState);
        // Map management stays disabled for the screen's lifetime; onDestroy sets the flag back to
        // true.
        mapAppContext.managementState.enabled = false;

        // With saved state the whole progress map is replaced by the deserialized HashMap and the
        // arguments are ignored.
        if (null != savedState) {
            RegionProgressTracker progressTracker = regionTracker.progressTracker;
            progressTracker.progressMap = (HashMap) savedState
                    .getSerializable("map-download-and-install-progress-controller-regions-map");
        } else {
            Bundle extras = getArguments();
            Set<Product> regionsToInstall = null;
            if (extras != null) {
                regionsToInstall = (Set<Product>) extras
                        .getSerializable("install-region-screen-regions-to-track");
            }

            if (regionTracker.mapManagementTask != null) {
                // An existing MSC connection is authoritative; the tracked regions must match.
                if (!regionTracker.progressTracker.getRegions()
                        .equals(regionsToInstall)) {
                    throw new IllegalStateException(
                            "Already tracking different regions.");
                }

                // Just make sure everything's up to date:
                regionTracker.updateProgress();
                regionTracker.checkCompletion();
            } else {
                // A null or empty region set throws instead of starting an empty tracking.
                if (NavUtils.isEmptyCollection(regionsToInstall)) {
                    throw new IllegalArgumentException(
                            "No regions to track provided");
                }
                // Cleared first so only the regions from the arguments are tracked; each one then
                // gets createProgress once.
                regionTracker.progressTracker.progressMap.clear();
                for (Product next : regionsToInstall) {
                    regionTracker.progressTracker.createProgress(next);
                }
            }
        }
    }

    /**
     * onTaskContextMapStateChange method
     *
     * @param newState The new state
     */
    @Override
    public void onMapState(final TaskContext.MapState newState) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onTaskContextMapStateChange( " + newState + " )";
        }
        boolean listDebug = DebugFlags.DEBUG_LIST;
    }

    @Override
    public void onResume2() {
        boolean logging = DebugFlags.DEBUG_LOGGING;
        // The callback owner is cleared before refreshing, so this refresh and completion check
        // run with no holder attached.
        onPauseScreen();
        regionTracker.callbackOwner = null;
        regionTracker.updateProgress();
        regionTracker.checkCompletion();
    }

    /**
     * onTaskContextAttached function
     */
    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // A new holder wrapping this screen is installed on each call, replacing any earlier one.
        ScreenCallbackAdapter callbackTokenHolder = new ScreenCallbackAdapter(this);
        regionTracker.callbackOwner = new MapCallbackHolder(this, callbackTokenHolder);
        regionTracker.updateProgress();
        regionTracker.checkCompletion();
        if (!started) {
            // Connection happens only once; a tracker that already holds a task is just refreshed
            // below.
            if (regionTracker.mapManagementTask == null) {
                // Connect the tracker to the map management tasks
                MapAppContext mapContext = regionTracker.mapContext;
                // Detection is switched off and paused before any listener is added.
                mapContext.detectionEnabled = false;
                mapContext.pauseDetection();
                (regionTracker.mapManagementTask = taskContext.getTask(MapManagementTask.class))
                        .addInstallListener(regionTracker.installListener);
                regionTracker.mapManagementTask.addRegionListener(regionTracker.regionListener);
                regionTracker.mapManagementTask.addDownloadListener(regionTracker.progressListener);
                regionTracker.updateRegionsTask = taskContext.getTask(UpdateRegionsTask.class);
            }
            // Refreshed again so progress from the newly connected task is shown at once.
            regionTracker.updateProgress();
            regionTracker.checkCompletion();
        }
    }

    /**
     * Save the state (restoreState2 is the instance-state save hook; saveState2 sets the arguments)
     */
    @Override
    @Deprecated
    public void restoreState2(Bundle savedState) {
        RegionProgressTracker progressTracker = regionTracker.progressTracker;
        // A null bundle saves nothing.
        if (savedState != null) {
            savedState.putSerializable("map-download-and-install-progress-controller-regions-map",
                    progressTracker.progressMap);
        }
    }

    /**
     * On destroy
     */
    @Override
    public void onDestroy() {
        boolean logging = DebugFlags.DEBUG_LOGGING;
        super.onDestroy();
        // Reverses the flag cleared in restoreState; the tracker is released afterwards.
        mapAppContext.managementState.enabled = true;
        if (regionTracker != null) {
            regionTracker.release();
        }
    }

    /**
     * on start
     */
    @Override
    public void onStart() {
        // Same holder setup and refresh as prepareTaskContext, without the connection step.
        getStorage();
        ScreenCallbackAdapter callbackTokenHolder = new ScreenCallbackAdapter(this);
        regionTracker.callbackOwner = new MapCallbackHolder(this, callbackTokenHolder);
        regionTracker.updateProgress();
        regionTracker.checkCompletion();
    }

    public static void returnToHome(final MapDownloadProgressScreen screen) {
        ScreenHost host = screen.taskContext2;
        String homeScreenName = HomeScreen.class.getSimpleName();
        // Navigation to the home screen is attached by its simple class name, then the host is
        // reset.
        host.attachNavigator(
                new BundleHolder(homeScreenName, null, null, null, null));
        screen.taskContext2.reset();
    }

    @Override
    public boolean isActive() {
        // Returns true on every call.
        return true;
    }

    /**
     * <p>Detach callback.</p>
     */
    @Override
    public void onDetach() {
        // Do nothing
    }
}
