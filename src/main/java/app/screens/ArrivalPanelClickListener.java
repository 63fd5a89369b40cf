package app.screens;

import android.view.View;

import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;

import app.reporting.ScreenHost;
import app.text.ClickListener;

/**
 * Closes the arrival panel and removes its view from the host.
 */
public final class ArrivalPanelClickListener implements ClickListener {
    public final ArrivalScreen screen;

    public final ScreenHost navigator;

    @Override
    public final void onClick(View v) {
        ArrivalScreen screen = this.screen;
        ScreenHost navigator = this.navigator;
        // The closed state is recorded only when the arrival panel sub-screen is shown; the view
        // is removed in either case.
        if (screen.isSubScreenShown(screen.layoutConfig.getArrivalPanelViewId(), ArrivalPanelSubScreen.class)) {
            screen.arrivalPanelState.setClosed(true);
        }
        navigator.removeView(screen.layoutConfig.getArrivalPanelViewId(), screen.getScreenContext());
    }

    public ArrivalPanelClickListener(ArrivalScreen screen2, ScreenHost navigator2) {
        this.screen = screen2;
        this.navigator = navigator2;
    }
}
