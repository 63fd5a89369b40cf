package app.search.screen;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

import java.util.Objects;

/**
 * Closes the route options screen when the route it opened for goes away or is replaced.
 */
public final class CurrentRouteListener implements CurrentRouteTask.RouteResultListener {

    public final RouteOptionsSubScreenImpl activity;


    public CurrentRouteListener(RouteOptionsSubScreenImpl screen) {
        this.activity = screen;
    }

    @Override
    public final void onResult(RouteTask routeTask) {

        /*
         * The first route seen is remembered; when a different route shows up,
         * or there is no route, go back to the previous screen.
         */
        RouteOptionsSubScreenImpl screen = activity;
        Objects.requireNonNull(screen);
        if (routeTask == null) {
            screen.navigateBack();
        } else {
            long id = routeTask.getId();
            // Only the first route id is kept: with a stored id of 5, a result with id 7 closes
            // the screen and one with id 5 does not.
            screen.currentRouteId.compareAndSet(0L, id);
            if (screen.currentRouteId.longValue() != routeTask.getId()) {
                screen.navigateBack();
            }
        }
    }

}
