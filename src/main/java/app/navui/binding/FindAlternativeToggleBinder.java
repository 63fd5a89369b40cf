/*
 * Model listener that copies the selected position of the find-alternative-route toggle from the
 * view's model onto the toggle button whenever the model changes.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFindAlternativeRouteView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

public final class FindAlternativeToggleBinder implements Model.Listener {
    public final SigFindAlternativeRouteView view;

    public FindAlternativeToggleBinder(SigFindAlternativeRouteView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The toggle button may be absent, and then the update is skipped.
        if (view.toggleButton != null) {
            NavCombinedButton.Position2 selectedButton = (NavCombinedButton.Position2) view.model
                    .getEnum(NavFindAlternativeRouteView.FindAlternativeRouteAttribute.TOGGLE_BUTTON_SELECTED);
            // The enum read from the model is passed straight through as the button's selected
            // side.
            view.toggleButton.setEnabled(selectedButton);
        }
    }
}
