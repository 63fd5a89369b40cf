package app.mobile.viewbinding;

import android.text.TextUtils;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

import app.ui.descriptor.string.StringDescriptor;

/**
 * Hides the try-free label whenever its resolved text is null or empty.
 */
public final class TryFreeVisibilityBinding implements Model.Listener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onChanged() {
        MobileSubscriptionPriceContainerView view = this.view;
        // TRY_FREE_TEXT must be present; a null descriptor throws NullPointerException on resolve.
        StringDescriptor tryFreeText = (StringDescriptor) view.model.getObject(NavSubscriptionPriceContainerView.PriceContainerKey.TRY_FREE_TEXT);
        if (TextUtils.isEmpty(tryFreeText.resolve(view.getContext()))) {
            view.tryFreeLabel.getView().setVisibility(8);
        } else {
            view.tryFreeLabel.getView().setVisibility(0);
        }
    }

    public TryFreeVisibilityBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
