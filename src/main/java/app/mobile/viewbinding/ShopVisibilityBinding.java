/*
 * Hides the shop scroll view while the try-again view is meant to show, and shows it otherwise.
 */
package app.mobile.viewbinding;

import android.view.View;
import app.data.ValueConsumer;

import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;

public final class ShopVisibilityBinding implements ValueConsumer {
    public final MobileTomTomShopView view;

    @Override
    public final void accept(Object value) {
        MobileTomTomShopView view = this.view;
        Boolean tryAgainVisible = (Boolean) value;
        // Example: true (try again visible) makes the scroll view GONE, and false makes it
        // VISIBLE. The value must be a non-null Boolean.
        view.scrollView.setVisibility(tryAgainVisible.booleanValue() ? View.GONE : View.VISIBLE);
    }

    public ShopVisibilityBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
