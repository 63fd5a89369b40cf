/*
 * Keeps a route-bar preview state in step with the position simulation. Every BelleRioTask event
 * received through simulationEvents funnels into refreshPreviewState, which starts the state while
 * simulating and finishes it otherwise. attach registers the simulation listener and this object
 * as the route preview interaction callback, then syncs once. detach removes both before the base
 * detach. onEvent pauses the simulation, and onStop writes the preview message and shows and
 * enables the ETA panel.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.screens.MainHomeScreen;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.context.AppContext;
import app.navview.RoutePreviewInteractionListener;
import app.navview.Visibility2;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * Route bar state shown while a route is previewed.
 */
public class RoutePreviewController extends AbstractRouteBarState implements RoutePreviewInteractionListener {

    /**
     * Simulation events of the position simulation; kept apart from this state because the route
     * bar lifecycle hooks (onStart, onResume, onPause, onStop) share their names.
     */
    public final BelleRioTask.SimulationEvents simulationEvents = new BelleRioTask.SimulationEvents() {
        @Override
        public void onStart() {
            onSimulationStarted();
        }

        @Override
        public void onPause() {
            onSimulationPaused();
        }

        @Override
        public void onResume() {
            onSimulationResumed();
        }

        @Override
        public void onStop() {
            onSimulationStopped();
        }

        @Override
        public void onSpeedChange(short speed) {
            RoutePreviewController.this.onSpeedChange(speed);
        }

        @Override
        public void onPositionFixed() {
            RoutePreviewController.this.onPositionFixed();
        }
    };

    public RoutePreviewController(AppContext appContext) {
        super(appContext);
    }

    /**
     * Starts or finishes the preview state depending on the position simulation.
     */
    public final void refreshPreviewState() {
        // Start happens only when simulating and inactive, finish only when not simulating and
        // active; the other two cases leave the state unchanged, so repeated events do nothing
        // extra.
        if (isSimulating()) {
            if (DebugFlags.DEBUG_ROUTE_PREVIEW) {
            }
            BelleRioTask task = ((MainHomeScreen) this.navigationState).belleRio;
            if (!this.active) {
                start();
                return;
            }
            return;
        }
        if (this.active) {
            if (DebugFlags.DEBUG_ROUTE_PREVIEW) {
            }
            finish();
        }
    }

    public void onSimulationStarted() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    /**
     * Pauses the simulation only when the screen and its belleRio task exist; this method does not
     * change the route bar state directly.
     */
    @Override
    public void onEvent() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        MainHomeScreen screen = (MainHomeScreen) this.navigationState;
        if (screen != null && screen.belleRio != null) {
            if (DebugFlags.DEBUG_ROUTE_PREVIEW) {
            }
            screen.belleRio.pause();
        }
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost controller, Model<NavHomeView.HomeViewAttribute> homeModel) {
        // Runs before the registrations below, which read navigationState and homeModel.
        super.attach(context, controller, homeModel);
        ((MainHomeScreen) this.navigationState).belleRio.addEventListener(simulationEvents);
        // Registers this object as the ROUTE_PREVIEW_INTERACTION_LISTENER callback; detach removes
        // it again.
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.ROUTE_PREVIEW_INTERACTION_LISTENER, this);
        // Syncs once during attach, so a simulation that is already running shows the preview
        // without waiting for an event.
        refreshPreviewState();
    }

    public void onSimulationPaused() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }

    @Override
    public void detach() {
        ((MainHomeScreen) this.navigationState).belleRio.removeEventListener(simulationEvents);
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.ROUTE_PREVIEW_INTERACTION_LISTENER, this);
        super.detach();
    }

    public void onSimulationStopped() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.PREVIEW;
    }

    /**
     * The speed value is ignored; a speed change only re-evaluates the preview state.
     */
    public void onSpeedChange(short speed) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }

    public void onSimulationResumed() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }

    /**
     * Writes straight to homeModel with one put per value: the localized preview message, the
     * PREVIEW section, and an enabled, visible ETA panel. It then records a preview analytics
     * event when logging is on.
     */
    @Override
    public void onStop() {
        this.homeModel.putString(NavHomeView.HomeViewAttribute.ROUTE_PREVIEW_MESSAGE, this.context.getResources().getString(R.string.navui_routepreview_msg));
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.PREVIEW);
        this.homeModel.putBoolean(NavHomeView.HomeViewAttribute.ETA_PANEL_ENABLED_STATE, true);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_PREVIEW_IN_ROUTEBAR);
        }
    }

    public void onPositionFixed() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        refreshPreviewState();
    }
}
