/*
 * Enables or disables the login screen's email and password inputs, forgot-password button and
 * confirm button together, following the model's SCREEN_CONTROLS_ENABLED flag.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileUserLoginView;
import com.obsatro.navui.viewkit.NavUserLoginView;

public final class UserLoginControlsBinder implements Model.Listener {
    public final MobileUserLoginView view;

    public UserLoginControlsBinder(MobileUserLoginView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileUserLoginView v = this.view;
        // Comparing with Boolean.TRUE treats a null flag as disabled, so the controls stay off
        // until the model holds true.
        boolean isEnabled = Boolean.TRUE.equals(v.model.getBoolean(NavUserLoginView.LoginAttributes
                .SCREEN_CONTROLS_ENABLED));

        v.emailInput.getView().setEnabled(isEnabled);
        v.passwordInput.getView().setEnabled(isEnabled);
        v.forgotPasswordButton.getView().setEnabled(isEnabled);
        v.confirmButton.getView().setEnabled(isEnabled);
    }
}
