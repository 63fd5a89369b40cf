/*
 * Keeps the home model's RECENTRE_BUTTON_ACTIVE flag in step with two state holders. On each
 * change it reads the map mode and the navigation mode and writes the controller's
 * isRecentreVisible verdict.
 */
package app.home;

import java.util.Objects;

import com.obsatro.navui.viewkit.NavHomeView;

import app.mapview.MapController.MapMode;
import app.model.StateHolder;
import app.navview.NavigationMode;

public final class RecentreButtonUpdater implements StateHolder.StateListener {
    public final RecentreButtonController home;
    public final StateHolder mapModel;
    public final StateHolder routeModel;
    
    @Override
    public final void onChanged() {
        final RecentreButtonController home = this.home;
        final StateHolder mapModel = this.mapModel;
        final StateHolder routeModel = this.routeModel;
        // Fails fast with NullPointerException if the controller is missing, before any state is
        // read.
        Objects.requireNonNull(home);
        // The holders are raw types, so these casts fail at runtime if they hold anything other
        // than a MapMode and a NavigationMode.
        final MapMode mapMode = (MapMode) mapModel.value;
        final NavigationMode navigationMode = (NavigationMode) routeModel.value;
        home.homeModel.putBoolean(NavHomeView.HomeViewAttribute.RECENTRE_BUTTON_ACTIVE, home.isRecentreVisible(mapMode, navigationMode));
    }
    
    public RecentreButtonUpdater(final RecentreButtonController home, final StateHolder mapModel, final StateHolder routeModel) {
        this.home = home;
        this.mapModel = mapModel;
        this.routeModel = routeModel;
    }
}
