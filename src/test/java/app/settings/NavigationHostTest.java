/*
 * Checks how the launched map screen's navigation host answers getService: null for the map store
 * host type, and an IllegalArgumentException for String. Each test launches the app anew through
 * startedHost, and the After hook ends that launch.
 */
package app.settings;

import static org.junit.Assert.assertNull;

import com.obsatro.mykonosapp.DeviceServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.cache.MapStoreHost;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class NavigationHostTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private static NavigationHost startedHost() {
        // The host is the map screen's systemPort field, reached through the activity's
        // appContext.
        return ((MapScreen) DeviceServices.launch().appContext).systemPort;
    }

    /** ProfileCallable asks the host for the map store kit and reads the answer as a Maybe. */
    @Test
    public void kitLookupFindsNone() {
        assertNull(startedHost().getService(MapStoreHost.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherUnknownTypeIsRefused() {
        startedHost().getService(String.class);
    }
}
