/*
 * Keeps the shop view's extra message label and its icon in step by passing both through the
 * view's applyVisibility with one model key.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ExtraMessageVisibilityBinding implements Model.Listener {
    public final MobileTomTomShopView view;

    @Override
    public final void onChanged() {
        MobileTomTomShopView view = this.view;
        View messageLabel = view.messageLabel.getView();
        NavTomTomShopView.TomTomShopProperty key = NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY;
        // Both calls use the same key, so the label and the icon always get the same visibility
        // decision.
        view.applyVisibility(messageLabel, key);
        view.applyVisibility(view.messageIcon.getView(), key);
    }

    public ExtraMessageVisibilityBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
