/*
 * Turns on camera tracking for the default map of the route state presenter when that map exists,
 * then shows the home screen; the route state must be a MapPresenter for the cast to succeed.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.kit.MapPresenter;
import app.kit2.ComponentRequester;
import app.map.defaultmap.SigDefaultMap;
import app.screens.AppContext;

public final class RefreshMapAction extends ActionHandlerBase implements ActionHost {
    @Override
    public boolean execute() {
        app.context.AppContext appContext = this.appContext;
        ComponentRequester defaultMapComponent = appContext.getRouteState();
        SigDefaultMap map = ((MapPresenter) defaultMapComponent).map;
        if (map != null) {
            map.startCameraTracking();
        }
        super.startHomeScreen();
        return true;
    }

    public RefreshMapAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }
}
