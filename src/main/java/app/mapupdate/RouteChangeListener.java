package app.mapupdate;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

/**
 * Reacts to route changes by restarting the distance count for the along-route strategy.
 */
final class RouteChangeListener implements CurrentRouteTask.RouteResultListener {

    private final BrareMexController controller;

    RouteChangeListener(BrareMexController controller) {
        this.controller = controller;
    }

    /**
     * Resets the driving progress; without a route the around-coordinate
     * strategy is selected when an update can start.
     */
    @Override
    public void onResult(RouteTask routeTask) {
        BrareMexController controller = this.controller;
        BrareMexController.DrivingDetector detector = controller.drivingDetector;
        detector.distance = 0;
        detector.triggered = false;
        // A null route task means there is no route.
        if (routeTask == null && controller.canStartUpdate()) {
            controller.setStrategy(controller.strategyFactory.createAroundCoordinate());
        }
    }
}
