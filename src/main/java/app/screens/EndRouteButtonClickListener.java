/*
 * Passes clicks on the home screen's end-route button to the owner's route-cancellation
 * confirmation, with false and the button's action-source id.
 */
package app.screens;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class EndRouteButtonClickListener implements ClickListener {
    public final MainHomeScreen owner;

    public EndRouteButtonClickListener(MainHomeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.confirmRouteCancellation(false, R.id.home_screen_end_route_button_action_source);
    }
}
