package app.screens;

import android.net.Uri;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.action.SearchScreenUriBuilder;

import com.obsatro.navui.appkit.FindThrillingRouteScreen;
import com.obsatro.navui.appkit.action.StartSetPlanThrillingRouteDestinationAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

/**
 * Handles a plan request from the thrilling-route menu by opening the destination action with the
 * screen's state encoded in the URI.
 */
public final class ThrillingRouteOpener implements MenuListener {
    public final FindThrillingRouteScreen2 screen;

    public ThrillingRouteOpener(FindThrillingRouteScreen2 findThrillingRouteScreen2) {
        this.screen = findThrillingRouteScreen2;
    }

    @Override
    public final void onItemUpdated(MenuItem menuItem) {
        FindThrillingRouteScreen2 findThrillingRouteScreen2 = this.screen;
        // Both flags are set before the action runs, so the screen sees a pending request when it
        // resumes.
        findThrillingRouteScreen2.avoidScreenShown = true;
        findThrillingRouteScreen2.rideRequested = true;
        if (findThrillingRouteScreen2.routePlanned) {
            CurrentRouteTask currentRouteTask = findThrillingRouteScreen2.currentRouteTask;
            // An already planned route is hidden on the map only while its task is still running.
            // Otherwise the stored route data is skipped.
            if (currentRouteTask != null && currentRouteTask.isRunning()) {
                findThrillingRouteScreen2.mapContext.setRouteVisibility2(findThrillingRouteScreen2.currentRouteTask.getRouteData(), false);
            }
        }
        Uri.Builder buildActionUri = ((SearchScreenUriBuilder) findThrillingRouteScreen2.host.getMapStyle()).buildActionUri(StartSetPlanThrillingRouteDestinationAction.class);
        buildActionUri.appendPath(FindThrillingRouteScreen.class.getSimpleName());
        buildActionUri.appendQueryParameter("returnTo", findThrillingRouteScreen2.backStackToken);
        // Boolean query values are the literal strings "true" or "false".
        buildActionUri.appendQueryParameter("planned", Boolean.valueOf(findThrillingRouteScreen2.routePlanned).toString());
        buildActionUri.appendQueryParameter("slope.data.present", Boolean.valueOf(findThrillingRouteScreen2.slopeDataPresent).toString());
        findThrillingRouteScreen2.host.resolveItem(buildActionUri.build()).execute();
    }
}
