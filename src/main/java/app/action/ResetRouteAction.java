package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action2.ActionHost;
import app.screens.AppContext;

/**
 * Clears the planned route and returns to the home screen.
 */
public class ResetRouteAction extends ActionHandlerBase implements ActionHost {
    public ResetRouteAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        UpdateRouteTask updateRouteTask = this.appContext.getStorage().getService(UpdateRouteTask.class);
        updateRouteTask.reset();
        // Released at once, since only reset was needed.
        updateRouteTask.release();
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY.
        intent.addFlags(1073741824);
        this.launchIntent(intent);
        return true;
    }
}
