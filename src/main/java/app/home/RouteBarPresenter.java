package app.home;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.data.Maybe;
import app.core.value.PositionSample;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.settings.SettingsConstants;
import app.screens.SettingsListener;

/**
 * A presenter that takes care of the route bar transformation, such as when to display the wide
 * route bar or the normal one on freeway and slip roads.
 */
public final class RouteBarPresenter extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {

    private final RouteBarStateChangedListener transformationListener;
    // Represents whether the display mode is currently wide.
    private boolean wideMode;
    // Set when no route demo is running, cleared when a route becomes active or a route demo starts.
    private boolean routeDemoStarted;
    public boolean demoFinished;
    private final StateHolder<Boolean> isRouteActive;
    private final StateHolder<Boolean> routeBarWide;
    private final StateHolder<Maybe<PositionSample>> currentRoadStatus;
    private final StateHolder<SettingsConstants.VisibilityPolicy> routeBarVisibilityMode;
    private final StateHolder<BelleRioTask.SimulationState> routeDemoStatus;
    private final StateHolder.StateListener routeActiveListener;
    private final StateHolder.StateListener demoStatusListener;
    private final StateHolder.StateListener roadStatusListener;
    private final StateHolder<Boolean> wideRouteBarEnabledSetting;
    private final StateHolder<Boolean> showMoreInfoOnHighwaySetting;

    private final boolean isRouteBarWideAllowed;


    public RouteBarPresenter(ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel,
                             StateHolder<BelleRioTask.SimulationState> routeDemoStatusStateSource,
                             StateHolder<Maybe<PositionSample>> currentRoadStatusStateSource,
                             StateHolder<Boolean> isRouteActiveStateSource,
                             StateHolder<Boolean> routeBarWideStateSource,
                             StateHolder<SettingsConstants.VisibilityPolicy> routeBarVisibilityModeStateSource,
                             StateHolder<Boolean> wideRouteBarEnabledSettingStateSource,
                             StateHolder<Boolean> showMoreInformationOnHighwayEnabledSettingSource,
                             RouteBarStateChangedListener routeBarTransformationStateChangedListener,
                             boolean isRouteBarWideAllowed,
                             boolean wideMode) {
        super(homeViewModel);
        this.routeDemoStatus = routeDemoStatusStateSource;
        this.currentRoadStatus = currentRoadStatusStateSource;
        this.isRouteActive = isRouteActiveStateSource;
        this.routeBarWide = routeBarWideStateSource;
        this.routeBarVisibilityMode = routeBarVisibilityModeStateSource;
        this.wideRouteBarEnabledSetting = wideRouteBarEnabledSettingStateSource;
        this.showMoreInfoOnHighwaySetting = showMoreInformationOnHighwayEnabledSettingSource;
        this.transformationListener = routeBarTransformationStateChangedListener;
        this.isRouteBarWideAllowed = isRouteBarWideAllowed;
        this.wideMode = wideMode;
        // Starts true so wide mode is not entered until a route becomes active or a demo starts.
        this.routeDemoStarted = true;

        // The kind value picks the branch in RouteBarListener.onChanged: 0 is route active, 1 is
        // road status and 2 is demo status.
        this.routeActiveListener = new RouteBarListener(0, this);
        this.demoStatusListener = new RouteBarListener(2, this);
        this.roadStatusListener = new RouteBarListener(1, this);

        // The transformation starts as NONE so the view does not animate before any state has been
        // evaluated.
        model.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_TRANSFORMATION,
                NavHomeView.RouteBarTransformation.NONE);

        routeDemoStatus.listeners.add(this.demoStatusListener);
        ListenerRemover demoStatusListenerRemover = new ListenerRemover(routeDemoStatus, this.demoStatusListener);
        disposables.track(demoStatusListenerRemover);

        currentRoadStatus.listeners.add(roadStatusListener);
        ListenerRemover roadStatusListenerRemover = new ListenerRemover(currentRoadStatus, roadStatusListener);
        disposables.track(roadStatusListenerRemover);

        isRouteActive.listeners.add(routeActiveListener);
        ListenerRemover routeActiveListenerRemoval = new ListenerRemover(this.isRouteActive, routeActiveListener);
        disposables.track(routeActiveListenerRemoval);

    }

    /**
     * Method that checks if the current road type is freeway or slip road
     *
     * @return true if road type is freeway or slip road.
     */
    private boolean isOnFreeway() {
        boolean onFreewayOrSlipRoad = false;

        // An empty road sample counts as not on a freeway.
        if (!currentRoadStatus.value.isEmpty()) {
            final PositionSample.RoadType roadType = currentRoadStatus.value.get().getRoadType();
            onFreewayOrSlipRoad = roadType == PositionSample.RoadType.FREEWAY
                    || roadType == PositionSample.RoadType.MAJOR_SLIP_ROAD;
        }

        return onFreewayOrSlipRoad;
    }

    /**
     * Update wide route bar mode
     *
     * @param value true if wide route bar is on
     */
    private void setWideMode(boolean value) {
        // Assumes the transformation listener is a SettingsListener; any other implementation
        // throws ClassCastException here.
        wideMode = value;
        ((SettingsListener) transformationListener).owner.wideRouteBarMode = value;
    }

    // Decides when to switch between wide and narrow route bar
    private void updateRouteBarTransformation() {
        // Without an active route the bar always returns to narrow mode, whatever the settings.
        if (!isRouteActive.value) {
            // Set to non wide mode when there is no active route
            setWideMode(false);
            model.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_TRANSFORMATION,
                    NavHomeView.RouteBarTransformation.NONE);
            return;
        }

        // Don't do anything on wide route bar if the visibility mode is always shown, when the settings is on
        if (wideRouteBarEnabledSetting.value
                && routeBarVisibilityMode.value == SettingsConstants.VisibilityPolicy.ALWAYS_SHOW) {
            return;
        }

        // Already wide and still on a freeway, so writing the transformation again would only
        // replay it.
        if (routeBarWide.value && wideMode && isOnFreeway()) {
            // Don't do anything if the route bar is already in wide mode (Indicates that it is already on freeway)
            return;
        }

        // Keep freeway mode on board if the setting is on.
        if (isRouteBarWideAllowed && !routeDemoStarted && showMoreInfoOnHighwaySetting.value && demoFinished) {
            if (isOnFreeway()) {
                setWideMode(true);
                model.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_TRANSFORMATION,
                        NavHomeView.RouteBarTransformation.FROM_NORMAL_MODE_TO_WIDE_MODE);
            } else if (wideMode) { // Exit wide mode when not on freeway or slip road
                setWideMode(false);
                model.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_TRANSFORMATION,
                        NavHomeView.RouteBarTransformation.FROM_WIDE_MODE_TO_NORMAL_MODE);
            }
        }
    }

    /**
     * The route bar transformation state holder listener.
     */
    public interface RouteBarStateChangedListener {

    }

    private final static class RouteBarListener implements StateHolder.StateListener {

        private final Object presenter;
        private final int kind;

        RouteBarListener(int kind,
                         Object presenter) {
            this.kind = kind;
            this.presenter = presenter;
        }

        @Override
        public final void onChanged() {
            switch (this.kind) {
                case 0: {
                    // The flag is cleared only when a route becomes active; deactivation is not
                    // acted on here.
                    if (((RouteBarPresenter) this.presenter).isRouteActive.value) {
                        ((RouteBarPresenter) this.presenter).routeDemoStarted = false;
                        ((RouteBarPresenter) this.presenter).updateRouteBarTransformation();
                    }
                    break;
                }
                case 1: {
                    ((RouteBarPresenter) this.presenter).updateRouteBarTransformation();
                    break;
                }
                case 2: {

                    BelleRioTask.SimulationState currentSimulationState = ((RouteBarPresenter) this.presenter).routeDemoStatus.value;
                    // NO_DEMO only sets the flag without refreshing, so the bar keeps its current
                    // mode until the next road or route change.
                    if (currentSimulationState == BelleRioTask.SimulationState.NO_DEMO) {
                        ((RouteBarPresenter) this.presenter).routeDemoStarted = true;
                    } else if (currentSimulationState == BelleRioTask.SimulationState.STARTED) {
                        ((RouteBarPresenter) this.presenter).routeDemoStarted = false;
                        ((RouteBarPresenter) this.presenter).updateRouteBarTransformation();
                    }
                }
            }
        }
    }
}
