/*
 * Menu listener that marks the route screen for reordering on exit and then launches the waypoint
 * reordering screen through a launch-screen action URI built from the host.
 */
package app.screens;

import android.net.Uri;

import com.obsatro.navui.appkit.WaypointReorderingScreen;
import com.obsatro.navui.appkit.action.LaunchScreenAction;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.action.SearchScreenUriBuilder;

/**
 * Menu listener that launches the waypoint reordering screen.
 */
public final class WaypointReorderingLauncher implements MenuListener {

    private final FindThrillingRouteScreen2 screen;

    public WaypointReorderingLauncher(FindThrillingRouteScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onItemUpdated(MenuItem i) {
        screen.reorderScreenOnExit = true;
        screen.avoidScreenShown = true;

        // The host's map style is cast to SearchScreenUriBuilder, so the host must supply that
        // type.
        final Uri.Builder uriBuilder = ((SearchScreenUriBuilder) screen.host.getMapStyle()).buildActionUri(LaunchScreenAction.class);
        uriBuilder.appendPath(WaypointReorderingScreen.class.getSimpleName());
        // The query parameters ask the reordering screen to keep the route when the map button is
        // clicked, treat it as the active route, and not start the home screen after reordering.
        uriBuilder.appendQueryParameter("clear_route_on_map_button_click", Boolean.FALSE.toString());
        uriBuilder.appendQueryParameter("treat_route_as_active_route", Boolean.TRUE.toString());
        uriBuilder.appendQueryParameter("start_home_screen_after_reordering", Boolean.FALSE.toString());
        final Uri uri = uriBuilder.build();
        screen.host.resolveItem(uri).isEnabled();
    }
}
