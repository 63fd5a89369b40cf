/*
 * Keeps the waypoints of the saved trip behind the active route shown on the default map. A
 * MapStatusTracker, started and stopped with the lifecycle, hands the task context to
 * RouteTaskCallback, which creates the route and saved-trip tasks and attaches the route listener.
 * On each route result, the listener either releases the current trip, keeps it when the trip
 * identifier is unchanged, or releases it and loads the new trip into a marker layer. The active
 * trip is held in one SavedTripHandle, whose release action shares a boolean flag with the running
 * load.
 */
package app.alerts;

import com.obsatro.navui.clientlibrarykit.userprofile.SavedTripTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.kit.MapPresenter;
import app.kit.NavAppContext;
import app.kit2.ComponentRequester;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MarkerLayer;
import app.settings.PreferenceStore;
import app.util.Action;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Shows the waypoints of the active MyDrive trip on the default map while
 * com.obsatro.navui.setting.navui_display_saved_trips_waypoints is enabled.
 */
public final class SavedTripSync implements Lifecycle {
    public final PreferenceStore systemSettings;
    public final AppContext appContext;
    public final MapStatusTracker taskHolder;
    /**
     * Set by RouteTaskCallback on connect; reading it before then raises the
     * uninitialized-property exception.
     */
    public SavedTripTask savedTripTask;
    public CurrentRouteTask currentRouteTask;
    public final CurrentRouteTask.RouteResultListener routeListener;
    /**
     * The trip currently shown, or null; every path that replaces or clears it first executes the
     * old handle's release action.
     */
    public SavedTripHandle activeTrip;

    public SavedTripSync(AppContext appContext, PreferenceStore systemSettings) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");

        this.appContext = appContext;
        this.systemSettings = systemSettings;

        this.routeListener = new CurrentRouteTask.RouteResultListener() {
            @Override
            public final void onResult(RouteTask routeTask) {
                // Defaults to false, so waypoints stay hidden until the setting is written.
                boolean showWaypoints = SavedTripSync.this.systemSettings.getBoolean("com.obsatro.navui.setting.navui_display_saved_trips_waypoints", false);
                boolean isMyDriveRoute = false;
                boolean isMyDrive = false;
                // With the setting off, any shown trip is released on the next route result, not
                // at the moment the setting changes.
                if (!showWaypoints) {
                    SavedTripHandle savedTripHandle = activeTrip;
                    if (savedTripHandle != null) {
                        savedTripHandle.releaseHandle.execute();
                    }
                    activeTrip = null;
                    return;
                }

                // A trip qualifies only when the route exists, isBlocked returns true and its
                // track has the saved-trip source compared below; a null route counts as no trip.
                if (routeTask != null && routeTask.isBlocked()) {
                    TrackTask.Track trackDetails = routeTask.getTrack();
                    Intrinsics.checkNotNullExpressionValue(trackDetails, "activeRoute.trackDetails");
                    if (trackDetails.getSource() == TrackTask.TrackSource.MYDRIVE) {
                        isMyDrive = true;
                    }
                    isMyDriveRoute = isMyDrive;
                }
                if (!isMyDriveRoute) {
                    SavedTripHandle savedTripHandle2 = activeTrip;
                    if (savedTripHandle2 != null) {
                        savedTripHandle2.releaseHandle.execute();
                    }
                    activeTrip = null;
                    return;
                }
                SavedTripHandle savedTripHandle3 = activeTrip;
                String savedTripUuid = null;
                if (savedTripHandle3 != null) {
                    savedTripUuid = savedTripHandle3.savedTripUuid;
                }
                Intrinsics.checkNotNull(routeTask);
                Intrinsics.checkNotNullExpressionValue(routeTask, "activeRoute!!");
                TrackTask.Track trackDetails2 = routeTask.getTrack();
                Intrinsics.checkNotNullExpressionValue(trackDetails2, "activeRoute!!.trackDetails");
                // A matching identifier means there is nothing to reload. If trip A is shown and
                // the new route is also A, the method returns here. If the new route is B, it
                // falls through, releases A and loads B. With no active trip, null never equals
                // the new identifier, so the trip is always loaded.
                if (Intrinsics.areEqual(savedTripUuid, trackDetails2.getUuid())) {
                    return;
                }
                SavedTripHandle savedTripHandle4 = activeTrip;
                if (savedTripHandle4 != null) {
                    savedTripHandle4.releaseHandle.execute();
                }
                TrackTask.Track trackDetails3 = routeTask.getTrack();
                Intrinsics.checkNotNullExpressionValue(trackDetails3, "activeRoute.trackDetails");
                String uuid = trackDetails3.getUuid();
                Intrinsics.checkNotNullExpressionValue(uuid, "activeRoute.trackDetails.uuid");

                ComponentRequester mapComponent = SavedTripSync.this.appContext.getDefaultMapComponent();
                Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
                SigDefaultMap map = ((MapPresenter) mapComponent).map;
                MapViewComponent.MapViewHolder mapRenderer;
                TrafficFlowSource trafficFlow;
                // With no map or no map session, the traffic flow and so the marker layer are
                // null; the trip is still loaded and recorded with a null layer.
                if (map != null && (mapRenderer = map.mapSession) != null) {
                    trafficFlow = mapRenderer.getTrafficFlow();
                } else {
                    trafficFlow = null;
                }
                MarkerLayer markerLayer = null;
                if (trafficFlow != null) {
                    markerLayer = trafficFlow.createFlow(false);
                }

                // Shared between the load callback and the stop action so both see the same state
                // for this one load; each load gets a fresh flag.
                final Ref.BooleanRef saved = new Ref.BooleanRef();
                saved.element = false;
                SavedTripTask savedTripTask = SavedTripSync.this.savedTripTask;
                if (savedTripTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedTripTask");
                    throw null;
                }
                savedTripTask.loadTrip(uuid, new SavedTripRouteLabeler(SavedTripSync.this, saved, trafficFlow, markerLayer));
                // Recorded right after starting the load, so a later result with the same
                // identifier is skipped even if the load has not finished.
                SavedTripSync.this.activeTrip = new SavedTripHandle(uuid, new CancelableTaskStopper(saved, markerLayer));
            }
        };

        // Index 0 builds the tasks and attaches the listener, and index 1 tears them down; the
        // tracker decides when each one runs.
        this.taskHolder = new MapStatusTracker(((NavAppContext) appContext).storageManager, new RouteTaskCallback<TaskContext>(0, this), new RouteTaskCallback<TaskContext>(1, this));
    }

    @Override
    public void onCreate() {
        // Starts the tracker; the route listener is attached only once the tracker invokes
        // callback 0.
        this.taskHolder.start();
    }

    @Override
    public void onDestroy() {
        this.taskHolder.stop();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    /**
     * Pairs the loaded trip's identifier with the action that undoes its display; execute simply
     * delegates to that action.
     */
    public static final class SavedTripHandle implements Action {
        public final String savedTripUuid;
        public final Action releaseHandle;

        public SavedTripHandle(String savedTripUuid, Action releaseHandle) {
            Intrinsics.checkNotNullParameter(savedTripUuid, "savedTripUuid");
            Intrinsics.checkNotNullParameter(releaseHandle, "releaseHandle");
            this.savedTripUuid = savedTripUuid;
            this.releaseHandle = releaseHandle;
        }

        @Override
        public void execute() {
            releaseHandle.execute();
        }
    }
}
