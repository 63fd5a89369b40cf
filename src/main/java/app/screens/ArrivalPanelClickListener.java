/*
 * Click handler that closes an ArrivalScreen's arrival panel slot, found by the panel view id and
 * the screen's tag, through the ScreenHost given at construction.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;

import app.reporting.ScreenHost;
import app.text.ClickListener;

public final class ArrivalPanelClickListener implements ClickListener {
    public final ArrivalScreen screen;

    public final ScreenHost navigator;

    @Override
    public final void onClick(View v) {
        ArrivalScreen screen = this.screen;
        ScreenHost navigator = this.navigator;
        // Only an ArrivalPanelSubScreen in that slot clears arrivalPanelState; the removal below
        // runs either way.
        if (navigator.containsScreen(screen.miniAppView.getArrivalPanelViewId(), screen.getTag(), ArrivalPanelSubScreen.class)) {
            screen.arrivalPanelState.setValue(false);
        }
        navigator.removeScreen(screen.miniAppView.getArrivalPanelViewId(), screen.getTag());
    }

    public ArrivalPanelClickListener(ArrivalScreen screen, ScreenHost navigator) {
        this.screen = screen;
        this.navigator = navigator;
    }
}
