/*
 * Passes the toggle position chosen on the alternative routes screen into that screen's route
 * model. It stores the position as the TOGGLE_BUTTON_SELECTED enum.
 */
package app.screens;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

import app.data.ValueConsumer;

public final class ToggleButtonListener implements ValueConsumer {
    /**
     * Screen whose routeModel receives each selection.
     */
    public final AlternativeRoutesScreen screen;

    @Override
    public final void accept(Object value) {
        AlternativeRoutesScreen screen = this.screen;
        // The value must be a Position2; anything else throws ClassCastException.
        NavCombinedButton.Position2 selection = (NavCombinedButton.Position2) value;
        screen.routeModel.putEnum(NavFindAlternativeRouteView.FindAlternativeRouteAttribute.TOGGLE_BUTTON_SELECTED, selection);
    }

    public ToggleButtonListener(AlternativeRoutesScreen screen) {
        this.screen = screen;
    }
}
