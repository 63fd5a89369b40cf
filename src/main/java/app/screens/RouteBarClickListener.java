/*
 * Handles clicks on the home screen route bar. It asks the screen to confirm cancelling the route,
 * passing true and the route bar action source id.
 */
package app.screens;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class RouteBarClickListener implements ClickListener
{
    public final MainHomeScreen screen;

    public RouteBarClickListener( final MainHomeScreen screen )
    {
        this.screen = screen;
    }

    @Override
    public void onClick( final View view )
    {
        screen.confirmRouteCancellation( true, R.id.home_screen_route_bar_action_source );
    }
}
