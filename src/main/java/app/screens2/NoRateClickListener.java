/*
 * On click, records NO_RATE as the selected action, lets the screen observe analytics events,
 * sends the no response id, and only then closes the screen.
 */
package app.screens2;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class NoRateClickListener implements ClickListener
{
    public final GarlaRoScreen2 screen;

    public NoRateClickListener(GarlaRoScreen2 screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view)
    {
        GarlaRoScreen2 screen = this.screen;
        screen.selectedAction = GarlaRoScreen2.Action.NO_RATE;
        screen.observeAnalyticsEvents();
        screen.sendResponse(R.id.RESPONSE_NO);
        screen.close();
    }
}
