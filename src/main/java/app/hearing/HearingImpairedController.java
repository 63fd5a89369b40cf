/*
 * Drives the visual cues of hearing-impaired mode and decides whether dynamic brightness should be
 * on. setAppContext wires up the settings, the task-context state and permissions, then runs both
 * update methods. Later setting changes, task-state changes and shutdown run those methods again.
 * updateState starts turn, arrival and speed camera cue features on the route services, and tears
 * them down through cleanupActions. createView maps each announcement type to a cue view that
 * appears after a delay and replays until the returned action runs.
 */
package app.hearing;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.announcements.AnnouncementViewFactory;
import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.hearing.cue.ArrivalCue;
import app.hearing.cue.SpeedCamCue;
import app.hearing.cue.TurnCue;
import app.hearing.cue.VisualCueFeature;
import app.hearing.visualcue.AnimatedBackgroundView;
import app.hearing.visualcue.BounceVisualCue;
import app.hearing.visualcue.FlashVisualCue;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.ReportController;
import app.transition.TransitionHost;
import app.transition.TransitionTarget;
import app.text.color.ThemeColorDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.util.Action;
import app.util.CompositeReleasable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sighearingimpairmentkit.visualcues.SlidingVisualCue;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class HearingImpairedController implements AnnouncementViewFactory {

	/**
	 * Both update methods read this gate. setAppContext sets it and shutdown clears it.
	 */
	public boolean started = false;
    /**
     * Keeps at most one WRITE_SETTINGS request pending. PermissionResultListener clears it when
     * the result arrives.
     */
    public boolean permissionRequested = false;
    /**
     * Holds the last applied cue state, so updateState acts only on a change.
     */
    public boolean visualCueShown = false;
    /**
     * Only updateDynamicBrightnessState writes this. It stays unchanged while the permission is
     * missing.
     */
    public boolean dynamicBrightnessOn = false;
    /**
     * Holds the release of both route tasks and the stop of the cue features. It runs when the
     * cues switch off.
     */
    public final CompositeReleasable cleanupActions = new CompositeReleasable();
	/**
	 * Holds the listener removals that shutdown runs.
	 */
	public final CompositeReleasable subscriptions = new CompositeReleasable();
    public final RouteTaskObserver taskObserver = new RouteTaskObserver();
	public PreferenceStore settings;
    public ReportController permissionSystemComponent;
    public TransitionTarget visualCueSystemComponent;
    public TaskContext taskContext;

	@Override
	public void setAppContext(final AppContext appContext) {
        final NavigationHost systemPort = appContext.getSystemPort();
        settings = systemPort.getDefaultSettings();
        visualCueSystemComponent = systemPort.getViewModel(TransitionTarget.class);
        permissionSystemComponent = systemPort.getViewModel(ReportController.class);
        taskContext = appContext.getTaskKit();
        // With this listener, task-context state changes re-run updateState. The action tracked
        // below removes the listener again on shutdown.
        taskContext.addListener(taskObserver);
        subscriptions.track(new Action() {
            @Override
            public void execute() {
                taskContext.removeListener(taskObserver);
            }
        });
        // Each listener re-evaluates its own feature when its setting key changes. The releasable
        // it returns goes into subscriptions.
        NavUtils.addReleasable(subscriptions,
                NavUtils.listenSettingChanges(settings, "com.obsatro.navui.setting.feature.hearing_impaired_mode", () -> {
                    updateState();
                    return Unit.INSTANCE;
                }));
        NavUtils.addReleasable(subscriptions,
                NavUtils.listenSettingChanges(settings, "com.obsatro.navui.setting.feature.hearing_impaired_mode.dynamic_brightness", () -> {
                    updateDynamicBrightnessState();
                    return Unit.INSTANCE;
                }));
        // started must be true before the updates run, because both read it and would otherwise
        // compute off.
        started = true;
		updateState();
		updateDynamicBrightnessState();
	}

    @Override
	public boolean isReady() {
		return started;
	}

    @Override
	public void shutdown() {
		// With started cleared, both updates compute off: the cues stop and dynamicBrightnessOn
		// becomes false without a permission request. The listeners are released only after that.
		started = false;
		updateState();
        updateDynamicBrightnessState();
		subscriptions.execute();
	}

    @Override
    public void removeListener(final ObservableContext.ObservableContextListener contextListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(final ObservableContext.ObservableContextListener contextListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLocaleComponent(final RouteContext routeContext) {
        ContextGuard.rejectGlobalComponentManager(this, routeContext);
    }

    public final void updateState() {
        // The cues show only if all three hold: started, an active task context, and the setting,
        // which counts as false when unset.
        boolean visualCueShouldShow = started && taskContext.isActive() &&
                settings.getBoolean("com.obsatro.navui.setting.feature.hearing_impaired_mode", false);
        // Returning on no change keeps repeated calls from starting a second set of features or
        // running cleanup for nothing.
        if (visualCueShown == visualCueShouldShow) {
            return;
        }
        visualCueShown = visualCueShouldShow;
		if (visualCueShown) {
            // The services are fetched only on the off-to-on change. Ids 0 and 1 tell
            // RouteCleanupAction which release call to make.
            final CurrentRouteTask currentRouteTask = taskContext.getService(CurrentRouteTask.class);
            final RouteElementsTask routeElementsTask = taskContext.getService(RouteElementsTask.class);
            cleanupActions.track(new RouteCleanupAction(0, currentRouteTask));
            cleanupActions.track(new RouteCleanupAction(1, routeElementsTask));
            Iterable<VisualCueFeature> features = kotlin.collections.CollectionsKt.listOf(new VisualCueFeature[] {
                    new TurnCue(this, visualCueSystemComponent, currentRouteTask),
                    new ArrivalCue(this, visualCueSystemComponent, currentRouteTask),
                    new SpeedCamCue(this, visualCueSystemComponent, routeElementsTask)});
            for (VisualCueFeature feature : features) {
                feature.start();
            }
            // The features' stop is tracked after they start. The else branch's execute then stops
            // them and releases both route tasks.
            cleanupActions.track(new RouteCleanupAction(2, features));
		} else {
			cleanupActions.execute();
		}
	}

    public final void updateDynamicBrightnessState() {
        // Example: the setting is on, started is true and the permission is missing. The request
        // is sent once and the method returns with dynamicBrightnessOn unchanged. The result
        // listener then either turns the setting off, whose listener calls this method again, or
        // calls it directly.
        boolean dynamicBrightnessShouldBeOn =
                settings.getBoolean("com.obsatro.navui.setting.feature.hearing_impaired_mode.dynamic_brightness", false) && started;
        if (dynamicBrightnessShouldBeOn && !permissionSystemComponent.hasEntry(Manifest.permission.WRITE_SETTINGS)) {
            // the permission is asked for once; the result listener evaluates the state again
            if (!permissionRequested) {
                permissionRequested = true;
                permissionSystemComponent.buildReport(new String[] { Manifest.permission.WRITE_SETTINGS },
                        null,
                        new PermissionResultListener(this));
            }
            return;
        }
        // This is reached when off is wanted or the permission is held; off never needs the
        // permission.
        dynamicBrightnessOn = dynamicBrightnessShouldBeOn;
    }

    @Override
    public Action createView(final AnnouncementType visualCueType, final ViewGroup container) {
        AnimatedBackgroundView<View> visualCue;
        // Turn stages slide right, speed camera types flash in a theme color, and arrival types
        // bounce the destination image in a theme color.
        switch (visualCueType) {
        case TURN_EARLY_WARNING:
            visualCue = new SlidingVisualCue(SlidingVisualCue.Direction.RIGHT, SlidingVisualCue.Stage.EARLY, false);
            break;
        case TURN_MAIN_MESSAGE:
            visualCue = new SlidingVisualCue(SlidingVisualCue.Direction.RIGHT, SlidingVisualCue.Stage.MAIN, false);
            break;
        case TURN_CONFIRMATION:
            visualCue = new SlidingVisualCue(SlidingVisualCue.Direction.RIGHT, SlidingVisualCue.Stage.CONFIRMATION, false);
            break;
        case SPEED_CAMERA_NOT_SPEEDING:
            visualCue = new FlashVisualCue(
                    new ThemeColorDescriptor(R.attr.navui_visualCueSpeedCamRegularFlashColor), 1, false);
            break;
        case SPEED_CAMERA_SPEEDING:
            visualCue = new FlashVisualCue(
                    new ThemeColorDescriptor(R.attr.navui_visualCueSpeedCamSpeedingFlashColor), 1, false);
            break;
        case ARRIVAL_MAIN_MESSAGE:
            visualCue = new BounceVisualCue(
                    new ThemeDrawableDescriptor(R.attr.navui_visualCueArrivalDestinationImage),
                    new ThemeColorDescriptor(R.attr.navui_visualCueArrivalMainColor), 2, false);
            break;
        case ARRIVAL_CONFIRMATION:
            visualCue = new BounceVisualCue(
                    new ThemeDrawableDescriptor(R.attr.navui_visualCueArrivalDestinationImage),
                    new ThemeColorDescriptor(R.attr.navui_visualCueArrivalConfirmationColor), 2, false);
            break;
        default:
            // Any type not listed here throws instead of returning without a cue.
            throw new NoWhenBranchMatchedException();
        }
        final VisualCueHolder visualCueHolder = new VisualCueHolder(visualCue, container);
        // The caller keeps the holder as the Action that cancels a pending show and removes the
        // cue view.
        visualCueHolder.showAfterDelay(500);
        return visualCueHolder;
    }

    /**
     * Owns one cue view in a container and replays it until execute runs.
     */
    public static final class VisualCueHolder implements Action {

        public final TransitionHost visualCue;
        public final ViewGroup container;
        /**
         * Bound to the main looper, so the posted view work runs on the main thread whatever
         * thread the caller is on.
         */
        public final Handler handler;

        public View view;

        public VisualCueHolder(final TransitionHost visualCue, final ViewGroup container) {
            this.visualCue = visualCue;
            this.container = container;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute() {
            // A null token removes every callback and message posted to this handler, including a
            // pending show or replay.
            handler.removeCallbacksAndMessages(null);
            if (view != null) {
                container.removeView(view);
                view = null;
            }
        }

        public final void showAfterDelay(long delayMillis) {
            // Removing the current view first keeps at most one cue frame in the container across
            // replays.
            if (view != null) {
                container.removeView(view);
                view = null;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final FrameLayout animationView = new FrameLayout(container.getContext());
                    container.addView(animationView);
                    // When VisualCueRetryListener runs, it calls showAfterDelay(1000), so the cue
                    // repeats with a 1000 ms gap until execute cancels it.
                    visualCue.runTransition(animationView, null, new VisualCueRetryListener(VisualCueHolder.this));
                    view = animationView;
                }
            }, delayMillis);
        }

    }

    /**
     * Success and failure both re-run updateState, which reads taskContext.isActive() to decide
     * whether the cues stay on.
     */
    public final class RouteTaskObserver implements TaskContext.StateListener {

        @Override
        public void onSuccess() {
            updateState();
        }

        @Override
        public void onFailure(final Boolean isRecoverable, final TaskContext.StateListener.ConnectionLostReason reason) {
            updateState();
        }

        @Override
        public void onMapState(TaskContext.MapState mapState) {
            //ignored
        }

    }

}
