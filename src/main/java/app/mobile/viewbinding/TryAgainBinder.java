/*
 * Switches a try-again view between a waiting state, which shows only the connecting indicator,
 * and an idle state, which shows the message and the retry button, using the model's IS_WAITING
 * flag.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTryAgainView;
import com.obsatro.navui.viewkit.NavTryAgainView;

public final class TryAgainBinder implements Model.Listener {
    public final MobileTryAgainView view;

    public TryAgainBinder(MobileTryAgainView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileTryAgainView v = this.view;
        // The conditionals below unbox this flag, so the model must hold a value for it.
        Boolean isWaiting = v.model.getBoolean(NavTryAgainView.TryAgainAttributes.IS_WAITING);

        v.connectingView.getView().setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        v.messageLabel.getView().setVisibility(isWaiting ? View.GONE : View.VISIBLE);
        v.tryAgainButton.getView().setVisibility(isWaiting ? View.GONE : View.VISIBLE);
    }
}
