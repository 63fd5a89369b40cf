/*
 * Click handler that starts the login flow of the paywall screen's restoring controller.
 */
package app.screens2;

import android.view.View;

import app.subscription.restore.RestoringController;
import app.text.ClickListener;

public final class DelegateClickListener implements ClickListener {
    public final PaywallScreen2 host;

    public DelegateClickListener(PaywallScreen2 paywallScreen2) {
        this.host = paywallScreen2;
    }

    @Override
    public final void onClick(View view) {
        RestoringController restoringController = this.host.restoringController;
        // The screen's controller may be null; then the click does nothing.
        if (restoringController != null) {
            restoringController.startLogin();
        }
    }
}
