/*
 * Drives the screen that shows an animated progress view while pending map updates are applied.
 * The constructor wires a MapUpdateListener presenter to this screen through a
 * ResultHandlerAdapter. createView fills the view model, and restoreState reads the required
 * launch flag into the presenter. prepareTaskContext acquires the MapManagementTask, registers the
 * presenter and starts applyUpdates; releaseTasks undoes that registration and then executes the
 * UpdateController made in prepareTaskContext, so prepareTaskContext must run first. The methods
 * share state through the presenter's mapManagementTask, started, cancelled and controller fields.
 */
package app.maps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.ApplyUpdateScreen;
import com.obsatro.navui.mapviewkit.NavAnimatedProgressView;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import d.a.a.route.viewstate.ViewState;
import app.core.TaskContext;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.sigupdate.CategorizedMapRegions;
import app.screen.NavUtils;
import app.screens.ScreenBase;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

public class ApplyProgressController extends ScreenBase<NavAnimatedProgressView, NavAnimatedProgressView.AnimatedProgressProperty> implements ApplyUpdateScreen {
    /**
     * Presenter built once per screen instance; it holds the task handle and the flags that every
     * lifecycle method below reads or writes.
     */
    public final MapUpdateListener progressPresenter;
    /**
     * Null until prepareTaskContext runs; each run replaces it with a new UpdateController, which
     * releaseTasks executes.
     */
    public UpdateController updateListener;
    public final MapAppContext mapAppContext;

    public ApplyProgressController(AppContext screenContext, MapAppContext mapAppContext) {
        super(screenContext, NavAnimatedProgressView.class, NavAnimatedProgressView.AnimatedProgressProperty.class);
        this.mapAppContext = mapAppContext;
        ResultHandlerAdapter resultHandler = new ResultHandlerAdapter(this);
        progressPresenter = new MapUpdateListener(screenContext, mapAppContext, resultHandler);
    }

    @Override
    public void addOption(ViewState viewState) {
        // One GONE value hides both the back and the map button; the casts require the passed view
        // state to be a ButtonModes.
        ViewState.State state = ViewState.State.GONE;
        ((ButtonModes) viewState).backButtonMode = state;
        ((ButtonModes) viewState).mapButtonMode = state;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        NavAnimatedProgressView view = host.getViewKit().createWidget(NavAnimatedProgressView.class, container.getContext(), null);
        MapUpdateListener presenter = progressPresenter;
        Context context = container.getContext();
        Model model = view.getModel();
        // The animation asset path comes from a theme attribute, resolved against the presenter's
        // system context rather than the container's context.
        model.putString(NavAnimatedProgressView.AnimatedProgressProperty.ANIMATION_PATH,
                NavUtils.getThemeString(presenter.appContext.getSystemPort().getContext(), R.attr.navui_animationMapUpdateApplyProgress, null));
        model.putBoolean(NavAnimatedProgressView.AnimatedProgressProperty.SHOW_ANIMATION, true);
        model.putCharSequence(NavAnimatedProgressView.AnimatedProgressProperty.MESSAGE,
                context.getResources().getString(R.string.navui_maps_progress_message_apply));
        // Animation callbacks go to an UpdateTaskListener bound to the same presenter, so
        // animation events reach the object that holds the task.
        model.addModelCallback(NavAnimatedProgressView.AnimatedProgressProperty.ANIMATION_LISTENER, new UpdateTaskListener(presenter));
        return view.getView();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        MapUpdateListener presenter = progressPresenter;
        Bundle arguments = getArguments();
        // The launch argument is mandatory: when present, its boolean is stored in
        // presenter.cancelled; when absent, the screen fails at once with
        // IllegalArgumentException.
        if (arguments.containsKey("navui-map-progress-screen-started-from-progress-screen")) {
            presenter.cancelled = arguments.getBoolean("navui-map-progress-screen-started-from-progress-screen");
            return;
        }
        throw new IllegalArgumentException("SigMapApplyProgressController without ARGUMENT_STARTED_FROM_UPDATE_SCREEN set");
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        // The same controller is handed to the presenter, so the presenter and releaseTasks act on
        // one instance.
        UpdateController controller = updateListener = new UpdateController(host, mapAppContext);
        MapUpdateListener presenter = this.progressPresenter;
        presenter.controller = controller;
        // A task still held from an earlier attach is reused; only a newly fetched task is
        // configured.
        if (presenter.mapManagementTask == null) {
            presenter.mapManagementTask = taskContext.getService(MapManagementTask.class);
            presenter.mapManagementTask.configureMsc(true, "MapManagementTask");
        }
        Marker2 mapRegions = presenter.mapManagementTask.getCurrentRegion();
        // Nothing to apply when the regions are unknown or all of them are already up to date
        if (mapRegions == null || kotlin.collections.CollectionsKt.none(((CategorizedMapRegions) mapRegions).allRegions, region -> region.getUpdateInfo().isUpToDate())) {
            presenter.finishUpdate();
        } else {
            // Registered here and removed in releaseTasks, so each attach that reaches this branch
            // pairs with one removal.
            presenter.mapManagementTask.addUninstallListener(presenter);
            // Error prompts stay off while this screen listens; detach turns them back
            // on.
            presenter.mapAppContext.managementState.enabled = false;
            // The started flag makes applyUpdates run once per presenter even when the screen
            // is attached again.
            if (!presenter.started) {
                presenter.started = true;
                if (DebugFlags.DEBUG_STATE) {
                    presenter.mapManagementTask.dumpState();
                }
                presenter.mapManagementTask.applyUpdates();
            }
            // The shown event is recorded on every attach that reaches this branch, not only the
            // one that started applyUpdates.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.NORNELIX_PROGRESS_SHOWN);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // Undoes attachToTask in reverse: listener removed, prompts enabled, task released and
        // cleared so the next attach acquires it again.
        MapUpdateListener presenter = progressPresenter;
        // Dereferences mapManagementTask without a check, so a prior prepareTaskContext must have
        // left the task set.
        presenter.mapManagementTask.removeUninstallListener(presenter);
        presenter.mapAppContext.managementState.enabled = true;
        presenter.mapManagementTask.release();
        presenter.mapManagementTask = null;
        UpdateController updateController = updateListener;
        if (updateController != null) {
            // Executes only after the listener is removed, prompts are re-enabled and the task is
            // released.
            updateController.execute();
        }
    }
}
