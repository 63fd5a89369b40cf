/*
 * Keeps the chrome container's back button in step with the model. On each model change it reads
 * the integer back-button state and passes it, with the button, to the container's own update
 * method.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigChromeContainerView;
import com.obsatro.navui.viewkit.NavChromeContainerView;

/**
 * Updates the header back button state.
 */
public final class ChromeBackButtonBinder implements Model.Listener {
    public final SigChromeContainerView view;

    public ChromeBackButtonBinder(final SigChromeContainerView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        final int buttonState = view.model.getInt(NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_STATE);
        view.updateButtonState(view.backButton, buttonState);
    }
}
