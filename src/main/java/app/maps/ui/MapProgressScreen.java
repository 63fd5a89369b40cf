/*
 * Progress screen for map download, install or deletion. restoreState reads the phase from the
 * arguments and creates the matching presenter, and most lifecycle calls then delegate to it.
 * restoreState must run before onViewCreated, onStart, onPause, onDetach, onMapState and
 * prepareTaskContext, because each of these dereferences screenDelegate without a null check.
 * onStart and onPause restart and stop the presenter's update throttle, and scheduleDismiss
 * refreshes the screen once the exit animation's length has passed.
 */
package app.maps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.ProgressScreen;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;

import app.core.TaskContext;
import app.navview.ViewWrapper;
import d.a.a.route.viewstate.ViewState;
import app.screen.NavUtils;
import app.screens.ScreenBase;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.util.DebugFlags;
import app.util.ElapsedTimer;
import app.util.Preconditions;

public class MapProgressScreen extends ScreenBase implements ProgressScreen {

    /**
     * Duration in milliseconds of the themed exit animation, loaded in onViewCreated; it is zero
     * before that, so an earlier scheduleDismiss posts the refresh with no delay.
     */
    public long exitAnimDuration;

    public final MapAppContext factory;

    /**
     * Assigned in restoreState; HomeNavigationListener checks it for null.
     */
    public MapProgressPresenter screenDelegate;

    public MapProgressScreen(AppContext appContext, MapAppContext mapAppContext) {
        super(appContext, NavCircularProgressView.class, NavCircularProgressView.CircularProgressProperty.class);
        this.factory = mapAppContext;
    }

    /**
     * Hides the back and map buttons.
     */
    @Override
    public void addOption(ViewState viewState) {
        // The view state must be a ButtonModes, or the cast throws ClassCastException.
        ButtonModes buttonModes = (ButtonModes) viewState;
        buttonModes.backButtonMode = ViewState.State.GONE;
        buttonModes.mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        Bundle destinationArguments = getArguments();
        // Fails with the given message when the screen was opened without an arguments bundle.
        Preconditions.requireNonNullWithMessage(destinationArguments, "ProgressScreen displayed without arguments");
        ProgressScreen.ProgressPhase screenType = Preconditions.castTo(destinationArguments.getSerializable("navui-map-progress-screen-screen-type"), ProgressScreen.ProgressPhase.class);
        MapAppContext mapAppContext = this.factory;
        // Chooses by ordinal: 0 builds the download presenter, 1 install and 2 deletion, so
        // reordering the ProgressPhase constants changes which presenter is built.
        int ordinal = screenType.ordinal();
        if (ordinal == 0) {
            this.screenDelegate = new MapDownloadProgressPresenter(mapAppContext, this);
        } else if (ordinal == 1) {
            this.screenDelegate = new MapInstallProgressPresenter(mapAppContext, this);
        } else if (ordinal == 2) {
            this.screenDelegate = new MapDeletionProgressPresenter(mapAppContext, this);
        } else {
            throw new IllegalArgumentException("Unknown ScreenType");
        }
        // readArguments is called here and again in onViewCreated, after the model has been
        // initialized.
        this.screenDelegate.readArguments(getArguments());
    }

    @Override
    public boolean isActive() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Always reports active; the debug branch has no effect.
        return true;
    }

    @Override
    public void onDetach() {
        this.screenDelegate.release();
    }

    @Override
    public void onStart() {
        getStorage();
        ElapsedTimer elapsedTimer = this.screenDelegate.updateThrottle;
        // Stamps the throttle with the time from its own time provider, so its interval starts
        // again from now.
        long now = ((Number) elapsedTimer.timeProvider.invoke()).longValue();
        elapsedTimer.lastTimeMs = now;
    }

    @Override
    public void onPause() {
        onPauseScreen();
        ElapsedTimer elapsedTimer = this.screenDelegate.updateThrottle;
        // Zeroing the timestamp and removing every pending callback and message from the
        // throttle's handler stops throttled updates while the screen is paused.
        elapsedTimer.lastTimeMs = 0L;
        elapsedTimer.handler.removeCallbacksAndMessages(null);
    }

    /**
     * The refresh is posted to the screen's view and runs after exitAnimDuration, so the exit
     * animation can finish first.
     */
    public void scheduleDismiss() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        ((NavCircularProgressView) requireView()).getView().postDelayed(this::refresh, this.exitAnimDuration);
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // If the presenter consumes the map state, the base class never sees it.
        if (this.screenDelegate.shouldConsumeBack(mapState)) {
            return;
        }
        super.onMapState(mapState);
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.screenDelegate.attach(taskContext);
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper view) {
        this.screenDelegate.initModel(context, this.model3);
        this.screenDelegate.readArguments(getArguments());
        // Resolves the theme attribute to an animation resource and keeps only that animation's
        // duration.
        this.exitAnimDuration = AnimationUtils.loadAnimation(context, NavUtils.resolveAttrResourceId(context, R.attr.navui_screenExitAnim)).getDuration();
    }
}
