/*
 * Ends the current route through UpdateRouteTask, shows the home screen if needed, clears the
 * start pin on the map and then notifies observers. The steps share one try, so a
 * GeoCoderException returns false and skips the observer notification.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.MiniAppScreen;
import com.obsatro.navui.appkit.action.CancelRouteAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.context.ScreenComponent;
import app.core.GeoCoderException;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.reporting.ScreenHost;
import app.screens.AppContext;

/**
 * Applies the route update and ends the route (its trip deleted), returns home and clears the start
 * pin, then tells observers.
 */
public class CancelRouteAction2 extends ObservableRouteAction implements CancelRouteAction {
    public CancelRouteAction2(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        try {
            UpdateRouteTask updateRouteTask = this.appContext.getStorage().getTask(UpdateRouteTask.class);
            // applyUpdate and then reset are called on the same handle; the handle is released
            // only after the home intent is launched.
            updateRouteTask.applyUpdate();
            updateRouteTask.reset();
            ScreenHost screenHost = this.appContext.getSystemPort().getViewModel(ScreenHost.class);
            ScreenComponent currentScreen = screenHost.getCurrentScreen();
            String homeScreenName = HomeScreen.class.getSimpleName();
            String miniAppScreenName = MiniAppScreen.class.getSimpleName();
            // Go to the home screen unless the home or mini app screen is already showing
            if (currentScreen == null || !homeScreenName.equals(currentScreen.getName()) && !miniAppScreenName.equals(currentScreen.getName())) {
                Intent intent = new Intent(HomeScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                launchIntent(intent);
            }
            updateRouteTask.release();
            // The route state is cast to MapPresenter; its map may be null, in which case no pin
            // is cleared.
            SigDefaultMap sigDefaultMap = ((MapPresenter) this.appContext.getRouteState()).map;
            if (sigDefaultMap != null) {
                sigDefaultMap.clearStartPin();
            }
            notifyObservers();
            return true;
        } catch (GeoCoderException e) {
            // A failed lookup reports false, and observers are not notified.
            return false;
        }
    }
}
