/*
 * Enables or disables all seven registration screen controls as one group, from the email and
 * password fields through the newsletter check box to the confirm button, following
 * SCREEN_CONTROLS_ENABLED in the model.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileUserRegistrationView;
import com.obsatro.navui.viewkit.NavUserRegistrationView;

public final class UserRegistrationControlsBinder implements Model.Listener {
    public final MobileUserRegistrationView view;

    public UserRegistrationControlsBinder(MobileUserRegistrationView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileUserRegistrationView v = this.view;
        // An unset flag reads as false, so a change that comes before the flag is set leaves every
        // control disabled.
        boolean isEnabled = v.model.getBoolean(
                NavUserRegistrationView.RegistrationAttributes.SCREEN_CONTROLS_ENABLED, false);

        v.emailInput.getView().setEnabled(isEnabled);
        v.passwordInput.getView().setEnabled(isEnabled);
        v.passwordHidingCheckBox.getView().setEnabled(isEnabled);
        v.countrySelectionButton.getView().setEnabled(isEnabled);
        // The newsletter description follows the same enabled state as its check box.
        v.newsletterDescription.getView().setEnabled(isEnabled);
        v.newsletterCheckBox.getView().setEnabled(isEnabled);
        v.confirmButton.getView().setEnabled(isEnabled);
    }
}
