/*
 * Starts route planning to a chosen location, with checks first. If GPS is not on and the warning
 * has not been switched off in settings, it opens the no-GPS dialog with the location and stops.
 * Otherwise it shows the home screen and reads the current route. With a route present it opens
 * the route-already-planned dialog; without one it hands the location to the route-planning task.
 * Each task taken from storage has its execute run in a finally block, so it runs even when the
 * call before it throws.
 */
package app.locationsearch;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.NoGpsPlanRouteDialog;
import com.obsatro.navui.appkit.RouteAlreadyPlannedDialog;
import com.obsatro.navui.systemport.SystemGpsObservable;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;
import app.core.Location2;
import app.core.value.RouteTask;
import app.settings.NavigationHost;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.util.Action;
import kotlin.jvm.internal.Intrinsics;

public final class PlanRouteLocationHandler implements LocationDisplay {
    public final AppContext appContext;
    public final NavigationHost systemPort;
    public final ScreenHost intentLauncher;

    public PlanRouteLocationHandler(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        // The system port and the ScreenHost are resolved once here and reused by every display
        // call.
        this.systemPort = appContext.getSystemPort();
        Destroyable component = this.systemPort.getComponent(ScreenHost.class);
        Intrinsics.checkNotNullExpressionValue(component, "systemPort.getComponent(…temComponent::class.java)");
        this.intentLauncher = (ScreenHost) component;
    }

    @Override // app.locationsearch.LocationDisplay
    public void display(Location2 location2) {
        Intrinsics.checkNotNullParameter(location2, "location2");
        SystemGpsObservable.GpsStatus2 gpsStatus = (SystemGpsObservable.GpsStatus2) this.systemPort.getService(SystemGpsObservable.class).getModel().getEnum(SystemGpsObservable.GpsAttribute.GPS_STATUS);
        // without GPS the user is warned first, unless that warning was switched off
        if (gpsStatus != SystemGpsObservable.GpsStatus2.STATE_GPS_ON && !this.systemPort.getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.MOBILE_GPS_DISABLED_DIALOG_DISABLED", false)) {
            Intent intent = new Intent(NoGpsPlanRouteDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            // The dialog gets the location as a persistent string so it can continue planning with
            // it.
            intent.putExtra("locationArgument", location2.toPersistentString());
            this.intentLauncher.startIntent(intent);
            return;
        }
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        // Adds the platform's no-history flag to the home screen intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.intentLauncher.startIntent(intent);
        // The current-route task is read first; a null task fails the not-null check, and execute
        // still runs in finally when the task is non-null.
        Action currentRouteTask = this.appContext.getStorage().getTask(CurrentRouteTask.class);
        RouteTask route;
        try {
            CurrentRouteTask task = (CurrentRouteTask) currentRouteTask;
            Intrinsics.checkNotNullExpressionValue(task, "it");
            route = task.getRouteData();
        } finally {
            if (currentRouteTask != null) {
                currentRouteTask.execute();
            }
        }
        // A route already exists, so the user is asked through a dialog that carries the location,
        // and no planning is done here.
        if (route != null) {
            Intent dialogIntent = new Intent(RouteAlreadyPlannedDialog.class.getSimpleName());
            dialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            dialogIntent.putExtra("locationArgument", location2.toPersistentString());
            this.intentLauncher.startIntent(dialogIntent);
        } else {
            Action routePlanningTask = this.appContext.getStorage().getTask(RoutePlanningTask.class);
            try {
                ((RoutePlanningTask) routePlanningTask).removeWaypoint(location2);
            } finally {
                if (routePlanningTask != null) {
                    routePlanningTask.execute();
                }
            }
        }
    }
}
