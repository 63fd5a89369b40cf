package app.screens;

import com.obsatro.navui.core.Model;

/**
 * Refreshes the search buttons and the wide route bar when the model changes.
 */
public final class ScreenResumeListener implements Model.Listener {

    private final HomeScreen2 screen;

    public ScreenResumeListener(HomeScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged() {
        // Buttons are refreshed before the route bar, and both run on every model change.
        screen.updateSearchButtons();
        screen.updateRouteBarWide(screen.systemSettings);
    }
}
