/*
 * Answers route-progress questions for the home view by comparing the position of the first
 * remaining route element with the current route index. Both reads go through homeHandle, which
 * must be a MainHomeScreen and must be set before either method is called.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.screens.MainHomeScreen;
import app.context.AppContext;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * Provides logic functions for NavHomeView.
 */
public class NavHomeController {
    public RouteBarController.ScreenHost homeHandle;
    public CurrentRouteTask currentRoute;
    public BelleRioTask simulation;
    public VehicleProfileTask vehicleProfile;
    public Model<NavHomeView.HomeViewAttribute> homeModel;

    public final AppContext host;

    public final PreferenceStore settings;
    public final ClickListener primaryListener;
    public final ClickListener secondaryListener;

    public NavHomeController(AppContext host) {
        this.host = host;
        // The settings store is looked up once here and kept for the controller's lifetime.
        this.settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.primaryListener = new LowRangeSearchClickListener(this);
        this.secondaryListener = new RouteSelectClickListener(this);
    }

    public final int getRemainingRouteIndex() {
        return ((MainHomeScreen)this.homeHandle).routeElements.getElementRoot() != null ? ((MainHomeScreen)this.homeHandle).routeElements.getElementRoot().getPosition() : -1;
    }

    public final boolean isRouteOnTrack() {
        int index = getRemainingRouteIndex();
        if (index != -1) {
            CurrentRouteTask task = ((MainHomeScreen)this.homeHandle).currentRoute;
            // The route is off track only when the current index passes the remaining element.
            // Position 5 with index 7 gives false, index 5 gives true, and a missing route task
            // counts as index 0.
            if ((task != null ? task.getCurrentIndex() : 0) > this.getRemainingRouteIndex()) {
                return false;
            }
        }
        return true;
    }
}
