package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;

import androidx.transition.TransitionManager;

/**
 * Binds the large mini app's model to its view.
 */
public final class LargeMiniAppBinder implements Model.Listener {

    public final SigLargeMiniAppView view;

    /**
     * Constructs new mini-app binder.
     * @param view large mini app view implementation
     */
    public LargeMiniAppBinder(SigLargeMiniAppView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigLargeMiniAppView receiver = this.view;
        int DEFAULT_INDEX = SigLargeMiniAppView.DEFAULT_INDEX;
        // restart the transition on the container
        TransitionManager.endTransitions(receiver.rootView);
        TransitionManager.beginDelayedTransition(receiver.rootView, receiver.transitionSet);

        // A missing value reads as false, hiding the button.
        boolean endRouteButtonVisible = Boolean.TRUE.equals(receiver.model.getBoolean(
                NavMiniAppView.MiniAppViewKey.END_ROUTE_BUTTON_VISIBLE));

        // GONE takes the button out of layout, which the transition then animates.
        receiver.endRouteButton.getView().setVisibility(endRouteButtonVisible ? View.VISIBLE : View.GONE);
    }
}
