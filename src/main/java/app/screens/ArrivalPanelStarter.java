package app.screens;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;

import app.core.Location2;
import app.core.value.ArrivalMode;
import app.nav.ui.NearestParkingSearchController;

/**
 * The home screen's arrival: when the nearest-parking controller tells of the arrival at a route's
 * destination, opens the arrival panel (ArrivalPanelSubScreen) in the home view's arrival panel, as
 * the mini app's ArrivalScreen does; once per route.
 */
public final class ArrivalPanelStarter implements NearestParkingSearchController.NearestParkingListener {
    public final MainHomeScreen screen;
    public ArrivalMode arrivalMode;

    public ArrivalPanelStarter(MainHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRouteUpdated(ArrivalMode newArrivalMode, Location2 location) {
        // Only a new route id opens the arrival panel, so repeated updates for the same route
        // do not open it again.
        if (arrivalMode == null || arrivalMode.routeId != newArrivalMode.routeId) {
            arrivalMode = newArrivalMode;
            // The destination goes in its persistent form, which the panel reads back as a location
            // (ArrivalPanelScreen.attachTasks); null when there is no location.
            String destination = location == null ? null : location.toPersistentString();
            Intent intent = new Intent(ArrivalPanelSubScreen.class.getSimpleName());
            intent.putExtra("KEY_DESTINATION", destination);
            intent.putExtra("KEY_ARRIVAL_MODE", newArrivalMode);
            intent.putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition)
                    .putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition)
                    .putExtra("KEY_FORCE_DISABLE_POI_CATEGORIES", true);
            screen.getTaskContextBus().startExternalActivity(intent, screen.getTag(), screen.homeScreenView.getArrivalPanelViewId());
        }
    }

    @Override
    public void onRouteCleared() {
        arrivalMode = null;
    }
}
