/*
 * Handles a combined-button press on the alternative routes screen. It plays a click sound, stores
 * the pressed position's index as the screen's toggle value, refreshes the route buttons and
 * records an analytics event when logging is on.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.controlport.NavCombinedButton;

import app.screen.NavUtils;
import app.text.CombinedButtonListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.Objects;

public final class FindAlternativeToggleListener implements CombinedButtonListener {
    public final AlternativeRoutesScreen screen;

    public FindAlternativeToggleListener(AlternativeRoutesScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCombinedButton(View view, NavCombinedButton.Position2 position) {
        AlternativeRoutesScreen screen = this.screen;
        // A listener built with a null screen fails here with NullPointerException on its first
        // press.
        Objects.requireNonNull(screen);
        NavUtils.playClickSound(view);
        screen.toggleButtonValue = position.index;
        screen.updateRouteButtons();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVE_TOGGLE);
        }

    }
}
