/*
 * Drives the zoomed-in decision-point section of the route bar. attach takes the current route,
 * current position and route elements tasks from the host, which must be a HomeScreen2, and
 * registers one listener object on each. detach unregisters them. onStop publishes the route bar
 * section, the ETA panel state and the click callback to the home model and plays the
 * alternative-route prompt. detach and finish both reset the decision-point entries in that model.
 */
package app.nav.ui;

import app.nav.ui.screens.routebar.RouteBarController;
import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.nav.base.voice.VoiceEvents;
import app.context.AppContext;
import app.core.value.Maneuver;
import app.screens2.HomeScreen2;
import app.navigation.guidance.DistanceSpeedSettings;
import app.navview.Visibility2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.text.ClickListener;

import static com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute.*;

/**
 * Controller which displays the DecisionPoint state.
 */
public class DecisionPointController extends AbstractRouteBarState {

    /**
     * Each listener object is created once per controller, so the instance added in attach is the
     * same one removed in detach. Every listener receives this controller.
     */
    public final CurrentRouteTask.RouteResultListener routeListener = new ActiveRouteListener(this);

    public final CurrentPositionTask.SnapshotListener positionListener = new PositionListener2(this);

    public final RouteElementsTask.ElementUpdateListener routeElementsListener =
            new DecisionPointInstructionListener(this);

    public final ClickListener modelListener = new ResumeClickListener(this);

    public CurrentRouteTask currentRoute;
    public CurrentPositionTask currentPosition;
    public RouteElementsTask routeElements;
    /**
     * Unit settings read from the navigation settings store; attach points them at the source kind
     * of the last known position.
     */
    public final DistanceSpeedSettings displaySettings;
    public Maneuver decisionPoint;
    /**
     * Carried through a Bundle under the key decisionpointcontroller-rejected-alternative-key. A
     * null value writes nothing to the bundle, and a bundle without the key leaves the field
     * unchanged.
     */
    public String rejectedAlternative;

    public DecisionPointController(AppContext appContext) {
        super(appContext);
        this.displaySettings = new DistanceSpeedSettings(appContext.getSystemPort().
                                                 getSettings("com.obsatro.navui.settings"));
    }

    /**
     * Reset decision point data model back to initial values.
     */
    public final void clearDecisionPointDisplay(){
        // Entries are set to blank strings rather than removed, so the view receives empty
        // distance and time fields. The click callback is removed using the same listener instance
        // that onStop added.
        homeModel.putString(DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE, "");
        homeModel.putString(DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT, "");
        homeModel.putString(DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE, "");
        homeModel.putString(DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT, "");
        homeModel.putString(ALTERNATIVE_TIME_DIFFERENCE_VALUE, "");
        homeModel.putString(ALTERNATIVE_TIME_DIFFERENCE_UNIT, "");
        homeModel.putBoolean(DECISION_POINT_IS_ON_SCREEN, false);
        homeModel.removeModelCallback(DECISION_POINT_CLICK_LISTENER, modelListener);
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (rejectedAlternative != null) {
            bundle.putString("decisionpointcontroller-rejected-alternative-key", rejectedAlternative);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onRestoreInstanceState() [" + bundle + "]";
        }
        if (bundle.containsKey("decisionpointcontroller-rejected-alternative-key")) {
            rejectedAlternative = bundle.getString("decisionpointcontroller-rejected-alternative-key");
        }
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost host, Model<NavHomeView.HomeViewAttribute> homeModel) {
        // The host is cast to HomeScreen2 to reach its tasks, so any other host type throws
        // ClassCastException. The current position task must also return a last position here.
        super.attach(context, host, homeModel);
        currentRoute = ((HomeScreen2) host).currentRoute;
        currentPosition = ((HomeScreen2) host).currentPosition;
        // The unit source is set from the last position before any listener is registered.
        displaySettings.withSource(currentPosition.getLastPosition().getSourceKind());

        currentPosition.addSnapshotListener(positionListener);
        currentRoute.addRouteListener(routeListener);
        routeElements = ((HomeScreen2) host).routeElements;
        routeElements.addElementUpdateListener(routeElementsListener);
    }

    @Override
    public void detach() {
        // Each task is unregistered only if attach stored it, and is then nulled so a repeated
        // detach skips it. The display is cleared before the base class detaches.
        if (currentRoute != null) {
            currentRoute.removeRouteListener(routeListener);
            currentRoute = null;
        }
        if (currentPosition != null) {
            currentPosition.removeSnapshotListener(positionListener);
            currentPosition = null;
        }
        if (routeElements != null) {
            routeElements.removeElementUpdateListener(routeElementsListener);
            routeElements = null;
        }
        clearDecisionPointDisplay();
        super.detach();
    }

    @Override
    public void finish() {
        // The decision point is dropped and the model reset on every call, but the base finish
        // runs only while the state is active.
        decisionPoint = null;
        clearDecisionPointDisplay();
        if (active) {
            super.finish();
        }
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.ZOOMED_IN_DECISION_POINT;
    }

    @Override
    public void onStop() {
        // The ETA panel defaults to GONE and becomes VISIBLE only when a current route exists and
        // has route data.
        Visibility2 visibility = Visibility2.GONE;
        if (currentRoute != null) {
            if (currentRoute.getRouteData() != null) {
                visibility = Visibility2.VISIBLE;
            }
        }
        homeModel.putEnum(ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.ZOOMED_IN_DECISION_POINT);
        homeModel.putBoolean(ETA_PANEL_ENABLED_STATE, true);
        homeModel.putEnum(ETA_PANEL_VISIBILITY, visibility);
        // Registers the click listener that clearDecisionPointDisplay later removes. The
        // alternative-route voice prompt plays every time this runs, and analytics are recorded
        // only when logging is enabled.
        homeModel.addModelCallback(DECISION_POINT_CLICK_LISTENER, modelListener);
        playAudioAlert(VoiceEvents.PromptType.ALTERNATIVE_ROUTE);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ZOOMED_IN_DECISION_POINT_IN_ROUTEBAR);
        }
    }
}
