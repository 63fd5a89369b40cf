/*
 * Click handler for the home screen that closes the arrival panel sub-screen, if one is shown, and
 * then pushes the suggestion state tagged with the screen.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;

import app.suggestion.SuggestionState;
import app.text.ClickListener;

public final class ArrivalPanelClickListener2 implements ClickListener {

    public final MainHomeScreen screen;


    public ArrivalPanelClickListener2(MainHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        MainHomeScreen screen = this.screen;
        // The viewable area is refreshed only when a sub-screen was actually removed; the
        // suggestion fragment is pushed in either case.
        if (screen.removeSubScreen(screen.homeScreenView.getArrivalPanelViewId(),
                ArrivalPanelSubScreen.class)) {
            screen.viewableArea.refresh(true);
        }

        screen.getTaskContextBus().pushFragment(SuggestionState.class, screen.getTag());
    }
}
