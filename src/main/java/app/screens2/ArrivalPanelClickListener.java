package app.screens2;

import android.view.View;

import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;

import app.analytics.control.ContextController;
import app.text.ClickListener;

/**
 * Closes the arrival panel on the home screen.
 */
public final class ArrivalPanelClickListener implements ClickListener {
    public final HomeScreen2 screen;

    public ArrivalPanelClickListener(HomeScreen2 screen) {
        this.screen = screen;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        HomeScreen2 screen = this.screen;
        // A rate-survey trigger is submitted only if the sub-screen was actually removed, so a
        // failed attempt does not count toward the survey.
        if (screen.removeSubScreen(screen.homeView.getArrivalPanelViewId(), ArrivalPanelSubScreen.class)) {
            screen.host.getTheme().getKitAsync(ContextController.class).ifPresent(new RateSurveyTrigger(screen));
        }
    }
}
