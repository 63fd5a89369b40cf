/*
 * Menu listener that reacts to its item being updated. It marks the screen's avoid screen as shown
 * and a ride as requested, then hides an already planned route while its task runs. Finally it
 * resolves and executes a URI for StartSetPlanThrillingRouteDestinationAction that carries the
 * screen's state.
 */
package app.screens;

import android.net.Uri;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.action.SearchScreenUriBuilder;

import com.obsatro.navui.appkit.FindThrillingRouteScreen;
import com.obsatro.navui.appkit.action.StartSetPlanThrillingRouteDestinationAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class ThrillingRouteOpener implements MenuListener {
    public final FindThrillingRouteScreen2 screen;

    public ThrillingRouteOpener(FindThrillingRouteScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemUpdated(MenuItem menuItem) {
        FindThrillingRouteScreen2 screen = this.screen;
        // Both flags are set before any check, so they hold even when no route is planned.
        screen.avoidScreenShown = true;
        screen.rideRequested = true;
        if (screen.routePlanned) {
            CurrentRouteTask currentRouteTask = screen.currentRouteTask;
            // An already planned route is hidden on the map only while its task is still running.
            // Otherwise the stored route data is skipped.
            if (currentRouteTask != null && currentRouteTask.isRunning()) {
                screen.mapContext.setRouteVisibility2(screen.currentRouteTask.getRouteData(), false);
            }
        }
        // The path is the action's path plus the screen class's simple name. The query carries the
        // back-stack token as returnTo and the planned and slope-data flags as "true" or "false"
        // strings.
        Uri.Builder buildActionUri = ((SearchScreenUriBuilder) screen.host.getMapStyle()).buildActionUri(StartSetPlanThrillingRouteDestinationAction.class);
        buildActionUri.appendPath(FindThrillingRouteScreen.class.getSimpleName());
        buildActionUri.appendQueryParameter("returnTo", screen.backStackToken);
        buildActionUri.appendQueryParameter("planned", Boolean.valueOf(screen.routePlanned).toString());
        buildActionUri.appendQueryParameter("slope.data.present", Boolean.valueOf(screen.slopeDataPresent).toString());
        screen.host.resolveItem(buildActionUri.build()).execute();
    }
}
