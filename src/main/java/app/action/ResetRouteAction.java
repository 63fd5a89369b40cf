package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action2.ActionHost;
import app.screens.AppContext;

/**
 * Gives up the plans being made (action://DestroyIntermediatePlans) and returns to the home screen.
 */
public class ResetRouteAction extends ActionHandlerBase implements ActionHost {
    public ResetRouteAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // The intermediate plans are given up (the planning session), not the route being driven.
        RoutePlanningTask planningTask = this.appContext.getStorage().getService(RoutePlanningTask.class);
        planningTask.cancelPlanningSession();
        // Released at once, since only the cancel was needed.
        planningTask.release();
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.launchIntent(intent);
        return true;
    }
}
