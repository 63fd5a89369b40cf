/*
 * Shows or hides the shop view's list of available subscriptions from a boolean flag in its model
 * on every change.
 */
package app.mobile.viewbinding;

import android.view.View;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class AvailableSubsVisibilityBinding implements Model.Listener {
    public final MobileTomTomShopView view;

    @Override
    public final void onChanged() {
        MobileTomTomShopView view = this.view;
        // An unset flag counts as false, so the list stays GONE and takes no layout space until
        // the model sets it true.
        boolean isVisible = view.model.getBoolean(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_VISIBILITY, false);
        view.subsList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public AvailableSubsVisibilityBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
