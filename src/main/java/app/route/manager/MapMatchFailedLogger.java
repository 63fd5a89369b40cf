/*
 * A shared consumer that, when DEBUG_LOG is on, passes a map-match failure message and the
 * received location to Log2.concat. Otherwise it does nothing further.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.support.Log2;

public final class MapMatchFailedLogger implements ValueConsumer {
    public static final MapMatchFailedLogger INSTANCE = new MapMatchFailedLogger();

    @Override
    public final void accept(Object obj) {
        // The cast runs even when logging is off, so input that is not a Location2 still fails.
        Location2 location = (Location2) obj;
        RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        if (DebugFlags.DEBUG_LOG) {
            Log2.concat("Error while planTrack() mapMatchedFailed: ", location);
        }

    }
}
