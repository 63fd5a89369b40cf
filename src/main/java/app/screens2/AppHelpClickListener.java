/*
 * Records APP_HELP as the screen's selected action, lets the screen observe analytics events, and
 * then sends the help response id. Unlike the no-rate listener, it leaves the screen open.
 */
package app.screens2;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class AppHelpClickListener implements ClickListener
{
    public final GarlaRoScreen2 screen;

    public AppHelpClickListener(GarlaRoScreen2 screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view)
    {
        GarlaRoScreen2 screen = this.screen;
        screen.selectedAction = GarlaRoScreen2.Action.APP_HELP;
        screen.observeAnalyticsEvents();
        screen.sendResponse(R.id.RESPONSE_HELP);
    }
}
