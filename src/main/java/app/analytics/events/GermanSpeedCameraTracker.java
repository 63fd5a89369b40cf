/*
 * Logs one analytics event each time the user reaches a route's destination in Germany outside a
 * demo simulation, labelled by whether any speed-camera alert setting is set to something other
 * than NEVER. start stores the event listener and registers for task-context state. onSuccess runs
 * at once if the context is already active, or later on the callback; it creates route, simulation
 * and position tasks and subscribes to route segments. A release action tracked in disposables
 * detaches and releases those tasks, and both stop and onFailure execute it.
 */
package app.analytics.events;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.core.Location2;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.ArrivalMode;
import app.core.value.TripStatus;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.event.Observer;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public final class GermanSpeedCameraTracker implements Observer, TaskContext.StateListener, CurrentRouteTask.RouteSegmentListener {
    /**
     * Set by start and read by onSegment; if it is null there, Kotlin's uninitialized-property
     * exception is thrown.
     */
    public EventListener analyticsContext;
    /**
     * Holds the release action added by onSuccess; stop and onFailure both execute it.
     */
    public final CompositeReleasable disposables;
    public final TaskContext taskContext;
    public final PreferenceStore settings;
    /**
     * Guards start and stop so repeated calls neither register twice nor release twice.
     */
    public boolean started;
    /**
     * The three task fields are assigned by onSuccess and read by onSegment and by the release
     * action.
     */
    public CurrentRouteTask currentRouteTask;
    public BelleRioTask belleRioTask;
    public CurrentPositionTask currentPositionTask;

    public GermanSpeedCameraTracker(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        TaskContext taskKit = appContext.getTaskKit();
        Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
        this.taskContext = taskKit;
        // Settings store queried in onSegment for the camera alert keys.
        PreferenceStore geSettings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(geSettings, "appContext.systemPort.ge\u2026emContext.NAVUI_SETTINGS)");
        this.settings = geSettings;
        this.disposables = new CompositeReleasable();
    }

    @Override
    public void start(EventListener eventListener) {
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        // onSuccess runs here directly when the context is already active, and the listener is
        // then added for later state changes.
        if (!this.started) {
            this.analyticsContext = eventListener;
            if (taskContext.isActive()) {
                onSuccess();
            }
            taskContext.addListener(this);
            this.started = true;
        }
    }

    @Override
    public void stop() {
        if (this.started) {
            // Executes the release actions tracked by onSuccess, then stops listening for state
            // changes.
            this.disposables.execute();
            this.taskContext.removeListener(this);
            this.started = false;
        }
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // Map state changes are ignored; only the success and failure callbacks matter here.
        Intrinsics.checkNotNullParameter(mapState, "mapState");
    }

    @Override
    public void onSuccess() {
        // Each newTask result is cast to the requested task type; a null route task falls through
        // to the uninitialized-property exception at the end of the method.
        MscContext service = this.taskContext.newTask(CurrentRouteTask.class);
        Intrinsics.checkNotNullExpressionValue(service, "taskContext.newTask(CurrentRouteTask::class.java)");
        CurrentRouteTask currentRoutenavuiCurrentRouteTask = (CurrentRouteTask) service;
        this.currentRouteTask = currentRoutenavuiCurrentRouteTask;
        if (currentRoutenavuiCurrentRouteTask != null) {
            currentRoutenavuiCurrentRouteTask.addSegmentListener(this);
            MscContext belleRioService = this.taskContext.newTask(BelleRioTask.class);
            Intrinsics.checkNotNullExpressionValue(belleRioService, "taskContext.newTask(Posi\u2026mulationTask::class.java)");
            this.belleRioTask = (BelleRioTask) belleRioService;
            MscContext positionService = this.taskContext.newTask(CurrentPositionTask.class);
            Intrinsics.checkNotNullExpressionValue(positionService, "taskContext.newTask(Curr\u2026PositionTask::class.java)");
            this.currentPositionTask = (CurrentPositionTask) positionService;
            // The release action reads the fields when it runs, not when it is created, so it
            // releases whichever tasks are stored at that time; each null field throws.
            this.disposables.track(new Action() {
                @Override
                public final void execute() {
                    GermanSpeedCameraTracker tracker = GermanSpeedCameraTracker.this;
                    CurrentRouteTask routeTask = tracker.currentRouteTask;
                    if (routeTask == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                        throw null;
                    }
                    // The segment listener is removed before execute is called on the route task,
                    // then the simulation and position tasks get execute in turn.
                    routeTask.removeSegmentListener(tracker);
                    CurrentRouteTask routeTaskToRelease = GermanSpeedCameraTracker.this.currentRouteTask;
                    if (routeTaskToRelease == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                        throw null;
                    }
                    routeTaskToRelease.execute();
                    BelleRioTask simulationTask = GermanSpeedCameraTracker.this.belleRioTask;
                    if (simulationTask == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("belleRioTask");
                        throw null;
                    }
                    simulationTask.execute();
                    CurrentPositionTask positionTask = GermanSpeedCameraTracker.this.currentPositionTask;
                    if (positionTask == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
                        throw null;
                    }
                    positionTask.execute();
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
        throw null;
    }

    @Override
    public void onFailure(Boolean unregistered, TaskContext.StateListener.ConnectionLostReason reason) {
        // Unboxing the flag throws NullPointerException if it is null; its value is otherwise
        // unused.
        unregistered.booleanValue();
        Intrinsics.checkNotNullParameter(reason, "error");
        // A lost connection runs the same release action as stop, but the state listener and the
        // started flag stay in place.
        this.disposables.execute();
    }

    @Override
    public void onSegment(ArrivalMode arrivalMode, Location2 location2) {
        Intrinsics.checkNotNullParameter(arrivalMode, "arrivalMode");
        // Both task fields must have been set by onSuccess; a null one throws Kotlin's
        // uninitialized-property exception instead of skipping the event.
        CurrentPositionTask currentPositionTask = this.currentPositionTask;
        if (currentPositionTask != null) {
            TripStatus currentCountry = currentPositionTask.getLastPosition();
            Intrinsics.checkNotNullExpressionValue(currentCountry, "currentPositionTask.currentCountry");
            // Only an arrival whose proximity is REACHED, while the last position reports the
            // German country code, counts as finishing a route in Germany.
            if (currentCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_DEU && arrivalMode.arrivalPointProximity == ArrivalMode.ArrivalPointProximity.REACHED) {
                BelleRioTask belleRioTask = this.belleRioTask;
                if (belleRioTask != null) {
                    // Events are logged only when no demo simulation runs, so simulated drives are
                    // not counted.
                    boolean state = belleRioTask.getState() == BelleRioTask.SimulationState.NO_DEMO;
                    if (state) {
                        Collection<String> collection = SettingsConstants.ACTIVE_CAMERA_ALERT_KEYS;
                        Intrinsics.checkNotNullExpressionValue(collection, "SystemSettingsConstants.SAFETY_CAMERAS_SETTINGS");
                        boolean disabled;
                        // disabled starts true and turns false at the first key whose stored alert
                        // setting differs from NEVER, which is also passed as the default; an
                        // empty key collection counts as disabled. Example: keys A and B, with A
                        // at NEVER and B at any other value, give the enabled label.
                        if (!collection.isEmpty()) {
                            Iterator<String> it = collection.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    disabled = true;
                                    break;
                                }
                                String next = it.next();
                                PreferenceStore settings = this.settings;
                                SettingsConstants.SpeedingAlert speedingAlert = SettingsConstants.SpeedingAlert.NEVER;
                                if ((SettingsConstants.SpeedingAlert) NavUtils.getEnumSetting(settings, next, speedingAlert) != speedingAlert) {
                                    disabled = false;
                                    break;
                                }
                            }
                        } else {
                            disabled = true;
                        }
                        // The label is the only part of the event that varies; category and action
                        // are fixed.
                        String label = disabled ? "Speed Cameras usage disabled" : "Speed Cameras usage enabled";
                        EventListener eventListener = this.analyticsContext;
                        if (eventListener != null) {
                            eventListener.logEvent(Event2.of(new Property2[]{new CategoryProperty("German speed cameras"), new ActionProperty("User finished driving the route in Germany"), new LabelProperty(label)}));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("analyticsContext");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("belleRioTask");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
            throw null;
        }
    }
}
