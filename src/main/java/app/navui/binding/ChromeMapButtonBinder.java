/*
 * On every model change, reads the integer map button state from the chrome container's model and
 * hands it, with the map button, to the view's updateButtonState.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigChromeContainerView;
import com.obsatro.navui.viewkit.NavChromeContainerView;

public final class ChromeMapButtonBinder implements Model.Listener {
    public final SigChromeContainerView view;

    public ChromeMapButtonBinder(SigChromeContainerView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigChromeContainerView view = this.view;
        final int modelValue = view.model.getInt(NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_STATE);
        view.updateButtonState(view.mapButton, modelValue);
    }
}
