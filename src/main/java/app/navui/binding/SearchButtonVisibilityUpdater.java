/*
 * Model listener that copies the SEARCH_BUTTON_VISIBLE flag from the mini app's model onto the
 * search button.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;

public final class SearchButtonVisibilityUpdater implements Model.Listener {
    public final SigLargeMiniAppView view;

    public SearchButtonVisibilityUpdater(SigLargeMiniAppView sigLargeMiniAppView) {
        this.view = sigLargeMiniAppView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigLargeMiniAppView view = this.view;
        int initMarker = SigLargeMiniAppView.INIT_MARKER;
        // An unset (null) flag counts as false, which hides the button.
        boolean areEqual = Boolean.TRUE.equals(view.model.getBoolean(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_VISIBLE));
        // The button takes visibility as a boolean, while the mute view takes an enum.
        view.searchButton.getModel().putBoolean(NavSpecialButton.Attribute.VISIBILITY, areEqual);
    }
}
