/*
 * Handles the email-us tap on GarlaRoScreen2: it records EMAIL_US as the chosen action, then
 * reports analytics, sends the email-us response and closes that screen, in that order.
 */
package app.screens2;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class EmailUsClickListener implements ClickListener {
    public final GarlaRoScreen2 screen;

    public EmailUsClickListener(GarlaRoScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        GarlaRoScreen2 screen = this.screen;
        screen.selectedAction = GarlaRoScreen2.Action.EMAIL_US;
        screen.observeAnalyticsEvents();
        screen.sendResponse(R.id.RESPONSE_EMAIL_US);
        screen.close();
    }
}
