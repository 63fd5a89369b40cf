/*
 * Enables or disables the email field and the recovery button together from the model's
 * SCREEN_CONTROLS_ENABLED flag on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobilePasswordRecoveryView;
import com.obsatro.navui.viewkit.NavPasswordRecoveryView;

public final class PasswordRecoveryBinder implements Model.Listener
{
    public final MobilePasswordRecoveryView passwordRecoveryView;

    public PasswordRecoveryBinder(final MobilePasswordRecoveryView passwordRecoveryView)
    {
        this.passwordRecoveryView = passwordRecoveryView;
    }

    @Override
    public final void onChanged()
    {
        // The Boolean is unboxed for setEnabled, so a null value throws a NullPointerException.
        final Boolean controlsEnabled = this.passwordRecoveryView.model.getBoolean(NavPasswordRecoveryView.PasswordRecoveryAttribute.SCREEN_CONTROLS_ENABLED);
        this.passwordRecoveryView.emailInputField.getView().setEnabled(controlsEnabled);
        this.passwordRecoveryView.recoveryButton.getView().setEnabled(controlsEnabled);
    }
}
