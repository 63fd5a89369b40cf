/*
 * Click handler for the home screen's end-route button: it asks MainHomeScreen to confirm
 * cancelling the route, passing true and the button's action source id.
 */
package app.screens;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class EndRouteClickListener implements ClickListener {
    public final MainHomeScreen screen;

    @Override
    public final void onClick(View v) {
        this.screen.confirmRouteCancellation(true, R.id.home_screen_end_route_button_action_source);
    }

    public EndRouteClickListener(MainHomeScreen screen) {
        this.screen = screen;
    }
}
