/*
 * Checks that an action uri resolved through the launched app's map screen gives an
 * update-itinerary action that carries the itinerary name from the uri's query. Each test launches
 * the app with DeviceServices.launch, and the After hook ends that launch so the next test starts
 * from its own launch.
 */
package app.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.UpdateItineraryLocationsAction;
import app.action2.ActionHost;

@RunWith(RobolectricTestRunner.class)
public class ActionFromUriTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void updateItineraryLocationsUriGivesItsAction() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The uri that UpdateRoute resolves for the itinerary it updates.
        final ActionHost action = ((MapScreen) activity.appContext)
                .resolveItem(Uri.parse("action://UpdateItineraryLocations?name=x"));
        assertTrue(action instanceof UpdateItineraryLocationsAction);
        // The name parameter's value, x, becomes the action's itinerary name.
        assertEquals("x", ((UpdateItineraryLocationsAction) action).itineraryName);
    }
}
