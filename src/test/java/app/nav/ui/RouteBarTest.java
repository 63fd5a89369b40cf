package app.nav.ui;

import static org.junit.Assert.assertTrue;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.FindStationsAction;
import app.action2.ActionHost;
import app.screens.MainHomeScreen;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class RouteBarTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void homeScreenRouteBarAsksForTheLowRangeStationSearch() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen app = (MapScreen) activity.appContext;
        final MainHomeScreen home = (MainHomeScreen) app.getFeatures().createScreen("HomeScreen");
        // The home screen builds its route bar with the range assist state, whose accept button
        // asks for the low-range station search.
        assertTrue(home.routeBar.controllers.stream().anyMatch(state -> state instanceof RangeAssistPresenter));
        final ActionHost search = app.resolveItem(LowRangeStationSearchAction.uri);
        assertTrue(search instanceof FindStationsAction);
        // It opens the station search for the vehicle's energy kind.
        assertTrue(search.isEnabled());
    }
}
