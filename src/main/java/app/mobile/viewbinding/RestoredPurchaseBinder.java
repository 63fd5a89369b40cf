/*
 * Enables or disables four labels and the continue button of the restored purchase view together,
 * driven by SCREEN_CONTROLS_ENABLED on each model change.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionRestoredPurchaseView;
import com.obsatro.navui.viewkit.NavSubscriptionRestoredPurchaseView;

import app.model.ModelReader;

public final class RestoredPurchaseBinder implements Model.Listener
{
    /**
     * The reader the flag is taken from, supplied separately rather than read off the view.
     */
    public final ModelReader model;

    public final MobileSubscriptionRestoredPurchaseView restoredPurchaseView;

    public RestoredPurchaseBinder(final ModelReader model, final MobileSubscriptionRestoredPurchaseView restoredPurchaseView)
    {
        this.model = model;
        this.restoredPurchaseView = restoredPurchaseView;
    }

    @Override
    public final void onChanged()
    {
        final Boolean controlsEnabled = this.model.getBoolean(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.SCREEN_CONTROLS_ENABLED);
        // Boolean.TRUE.equals maps null to false, so a missing flag disables every control instead
        // of throwing.
        final boolean isControlsEnabled = Boolean.TRUE.equals(controlsEnabled);
        // The same local is reused for each of the five views, and all of them receive the
        // identical flag.
        View view = this.restoredPurchaseView.titleLabel.getView();
        view.setEnabled(isControlsEnabled);
        view = this.restoredPurchaseView.messageLabel.getView();
        view.setEnabled(isControlsEnabled);
        view = this.restoredPurchaseView.loginAsAnotherUserLabel.getView();
        view.setEnabled(isControlsEnabled);
        view = this.restoredPurchaseView.loggedInAsLabel.getView();
        view.setEnabled(isControlsEnabled);
        view = this.restoredPurchaseView.continueButton.getView();
        view.setEnabled(isControlsEnabled);
    }
}
