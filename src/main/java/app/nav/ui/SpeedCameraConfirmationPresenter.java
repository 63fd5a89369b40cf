/*
 * Route bar state that asks the driver whether a speed camera is still there and reports the
 * answer. attach reads the question and response durations, follows the data-usage setting and
 * registers with the RouteElementsTask. A relevant element that is added is kept as pendingRoute,
 * and a relevant element that is removed starts this state. onStop shows the question, hides the
 * ETA panel and arms a timeout. onYes and onNo show a response, rearm the timeout with the
 * response duration and update the element. finish cancels the timer and restores the panel, and
 * detach undoes the registrations made in attach.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Handler;

import app.context.AppContext;
import app.core.GeoCoderException;
import app.core.GeoPoint;
import app.search3.HeadingCoordinate;
import app.core.value.RouteRange;
import app.screens.MainHomeScreen;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.settings.SettingsStore;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavSpeedCameraConfirmationView;
import app.nav.ui.screens.routebar.RouteBarController;

public class SpeedCameraConfirmationPresenter extends AbstractRouteBarState implements RouteElementsTask.ElementEventListener, NavSpeedCameraConfirmationView.ConfirmationListener, SettingsStore.SettingChangeListener {
    /**
     * Mirrors the data-usage setting; while it is false no element counts as relevant, so element
     * events never start the confirmation.
     */
    public boolean dataUsageEnabled;
    /**
     * Element captured by onAdded, used by onYes and onNo, and cleared in finish.
     */
    public RouteElementsTask.ElementReference pendingRoute = null;
    public SettingsStore settings = null;
    public RouteElementsTask routeElementsTask = null;
    public int questionDuration;
    public int responseDuration;
    /**
     * ETA panel visibility saved in onStop so finish can restore it; null means there is nothing
     * to restore.
     */
    public Visibility2 savedEtaPanelVisibility = null;
    public final Handler handler = new Handler();
    /**
     * Fires after the question or response duration and ends the state through finish.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SpeedCameraConfirmationPresenter.this.finish();
        }
    };

    @Override
    public void onMoved(RouteElementsTask.ElementReference elementReference) {
    }

    public SpeedCameraConfirmationPresenter(AppContext appContext) {
        super(appContext);
        this.settings = appContext.getSystemPort().getGlobalSettings();
    }

    @Override
    public void onRemoved(RouteElementsTask.ElementReference elementReference) {
        if (isSpeedCameraRelevant(elementReference)) {
            start();
        }
    }

    @Override
    public void onAdded(RouteElementsTask.ElementReference elementReference) {
        if (isSpeedCameraRelevant(elementReference)) {
            this.pendingRoute = elementReference;
        }
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.SPEED_CAMERA_CONFIRMATION;
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost screenHost, Model<NavHomeView.HomeViewAttribute> model) {
        super.attach(context, screenHost, model);
        // Durations come from theme attributes in milliseconds, with defaults of 10000 for the
        // question and 2000 for the response.
        this.questionDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_questionDuration, 10000);
        this.responseDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_responseDuration, 2000);
        this.settings.addListener(this, "com.obsatro.navui.pubsub.datausage");
        this.dataUsageEnabled = this.settings.getBoolean("com.obsatro.navui.pubsub.datausage", false);
        // The host must be a MainHomeScreen; any other host fails the cast.
        this.routeElementsTask = ((MainHomeScreen) screenHost).routeElementsTask;
        this.routeElementsTask.addElementEventListener(this);
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_LISTENER, this);
        this.homeModel.putString(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT, context.getString(R.string.navui_confirming_speed_camera_question));
        this.homeModel.putString(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT, context.getString(R.string.navui_report_speedcam_succeeded));
        this.homeModel.putString(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT, context.getString(R.string.navui_report_speedcam_succeeded));
        this.homeModel.putCharSequence(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT, context.getString(R.string.navui_yes));
        this.homeModel.putCharSequence(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT, context.getString(R.string.navui_no));
    }

    @Override
    public void detach() {
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_LISTENER, this);
        this.settings.removeListener(this, "com.obsatro.navui.pubsub.datausage");
        this.routeElementsTask.removeElementEventListener(this);
        this.routeElementsTask = null;
        super.detach();
    }

    @Override
    public void onValueChanged(SettingsStore settingsStore, String key) {
        // Any change re-reads the flag from the presenter's own store; the key argument is not
        // checked.
        this.dataUsageEnabled = this.settings.getBoolean("com.obsatro.navui.pubsub.datausage", false);
    }

    @Override
    public void onStop() {
        // The current visibility is saved before the panel is hidden, so finish can put it back.
        this.savedEtaPanelVisibility = (Visibility2) this.homeModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.GONE);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.SPEED_CAMERA_CONFIRMATION);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_STATE, NavSpeedCameraConfirmationView.CameraConfirmationState.ASK_QUESTION);
        // Removing any queued timeout first keeps a single timer running; the question then times
        // out after questionDuration, 10000 ms by default.
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, this.questionDuration);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SPEED_CAMERA_CONFIRMATION_IN_ROUTEBAR);
        }
    }

    @Override
    public void finish() {
        // Cancelling the timer first stops a queued timeout from calling finish a second time.
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.pendingRoute = null;
        // Restores only when a visibility was saved and the model is still present.
        if (this.savedEtaPanelVisibility != null && this.homeModel != null) {
            this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, this.savedEtaPanelVisibility);
        }
        super.finish();
    }

    @Override
    public void onYes() {
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_STATE, NavSpeedCameraConfirmationView.CameraConfirmationState.CAMERA_STILL_THERE);
        // The answer replaces the question timer with the response timer, 2000 ms by default,
        // after which finish runs.
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, this.responseDuration);
        if (this.pendingRoute != null) {
            GeoPoint location = this.pendingRoute.getLocation();
            // The start index of the current position is added to the reported coordinate when it
            // is available; if the position task cannot be created or reports no position, the
            // coordinate carries the location alone.
            Integer startIndex = null;
            CurrentPositionTask currentPositionTask = null;
            try {
                currentPositionTask = this.appHost.getStorage().newTask(CurrentPositionTask.class);
            } catch (GeoCoderException e) {
                // without a position task the element is reported by location only
            }
            if (currentPositionTask != null) {
                RouteRange currentPosition = currentPositionTask.getCurrentPosition();
                if (currentPosition != null) {
                    startIndex = currentPosition.getStartIndex();
                }
                currentPositionTask.release();
            }
            HeadingCoordinate headingCoordinate = startIndex != null ? new HeadingCoordinate(location, startIndex.intValue()) : new HeadingCoordinate(location);
            // The pending element's own status is passed along with the coordinate.
            this.routeElementsTask.setElementState(headingCoordinate, this.pendingRoute.getStatus());
        }
    }

    @Override
    public void onNo() {
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.SPEED_CAMERA_CONFIRMATION_STATE, NavSpeedCameraConfirmationView.CameraConfirmationState.CAMERA_NOT_THERE);
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, this.responseDuration);
        if (this.pendingRoute != null) {
            // Unlike onYes, this reply sends only the location, with no position index.
            this.routeElementsTask.addElement(this.pendingRoute.getLocation());
        }
    }

    /**
     * Relevant means data usage is on and the element's safety location type has ordinal 1, so the
     * check depends on the declaration order of that enum.
     */
    public final boolean isSpeedCameraRelevant(RouteElementsTask.ElementReference elementReference) {
        if (!this.dataUsageEnabled) {
            return false;
        }
        return NavUtils.toSafetyLocationType(elementReference).ordinal() == 1;
    }
}
