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

    public ArrivalPanelClickListener(HomeScreen2 homeScreen2) {
        this.screen = homeScreen2;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        HomeScreen2 homeScreen2 = this.screen;
        // A rate-survey trigger is submitted only if the sub-screen was actually removed, so a
        // failed attempt does not count toward the survey.
        if (homeScreen2.removeSubScreen(homeScreen2.homeView.getArrivalPanelViewId(), ArrivalPanelSubScreen.class)) {
            homeScreen2.host.getTheme().getKitAsync(ContextController.class).ifPresent(new RateSurveyTrigger(homeScreen2));
        }
    }
}
