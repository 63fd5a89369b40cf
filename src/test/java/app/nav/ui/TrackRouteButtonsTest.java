package app.nav.ui;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.navui.appkit.action.CreateFromTrackToNearestPointAction;
import com.obsatro.navui.appkit.action.CreateFromTrackWithDepartureAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class TrackRouteButtonsTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void joinTrackChoiceButtonsResolveTheirRouteFromTrackActions() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen app = (MapScreen) activity.appContext;
        // The home view's join-track choice buttons resolve these names and cast them so.
        assertTrue(app.resolveItem(Uri.parse("action://CreateFromTrackWithDeparture")) instanceof CreateFromTrackWithDepartureAction);
        assertTrue(app.resolveItem(Uri.parse("action://CreateFromTrackToNearestPoint")) instanceof CreateFromTrackToNearestPointAction);
    }
}
