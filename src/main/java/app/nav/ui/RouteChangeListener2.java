/*
 * Reacts to each current-route result by updating the drive button controller's route state and
 * then refreshing the button, so the refresh sees the new state. A null routeTask is passed on
 * unchanged.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.util.DebugFlags;

public final class RouteChangeListener2 implements CurrentRouteTask.RouteResultListener
{
    public final DriveButtonController controller;

    public RouteChangeListener2( final DriveButtonController controller )
    {
        this.controller = controller;
    }

    @Override
    public final void onResult( final RouteTask routeTask )
    {
        final DriveButtonController self = this.controller;

        if ( DebugFlags.DEBUG_UI && routeTask != null )
        {
            routeTask.isOnRoute();
        }

        self.updateRouteState( routeTask );
        self.refreshDriveButton();
    }
}
