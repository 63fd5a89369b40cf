package app.kit;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.context.ObservableComponent;
import app.context.ObservableHelper;
import app.core.value.RouteTask;

/**
 * Tells the user, through RouteChangeListener, of each new route of the current route task that
 * was relaxed. The map presenter adds it only in debuggable builds.
 */
public class RouteGuidanceComponent implements ObservableComponent {

    public final AppContext invoker;
    public final Context context;
    public final CurrentRouteTask currentRouteTask;
    public final RouteChangeListener routeListener = new RouteChangeListener(this);
    /**
     * The id of the last route a notification was shown for.
     */
    public long lastRouteId = -1L;

    public RouteGuidanceComponent(final AppContext invoker, final Context context) {
        this.invoker = invoker;
        this.context = context;
        this.currentRouteTask = invoker.getStorage().getService(CurrentRouteTask.class);
        this.currentRouteTask.addRouteListener(this.routeListener);
    }

    /**
     * A route can be driven when it is valid and not blocked; a valid route that traffic blocks is
     * not.
     */
    public static boolean isRouteNavigable(final RouteTask route) {
        return route.isValid() && !route.isBlocked();
    }

    @Override
    public void saveState(final Bundle outState) {
        ObservableHelper.saveState(this, outState);
    }

    @Override
    public void restoreState(final Bundle inState) {
        ObservableHelper.restoreState(this, inState);
    }

    @Override
    public void onStart() {
        ObservableHelper.onStart(this);
    }

    @Override
    public void onStop() {
        ObservableHelper.onDestroy(this);
    }

    @Override
    public void execute() {
        this.currentRouteTask.removeRouteListener(this.routeListener);
        this.currentRouteTask.release();
    }
}
