/*
 * Mapper that yields Boolean true when a purchase parcel's productId equals the id of the
 * SubscriptionDetails it was built with. Because it is Serializable, the captured product must
 * also be serializable whenever this object is serialized.
 */
package app.screens2;

import com.obsatro.navui.appkit.SubscriptionPurchaseScreen;

import java.io.Serializable;

import app.billing.model.SubscriptionDetails;
import app.data.Mapper;

public final class SubscriptionMatcher implements Mapper, Serializable {
    public final SubscriptionDetails product;

    public SubscriptionMatcher(SubscriptionDetails product) {
        this.product = product;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a PurchaseParcel with a non-null productId; otherwise the cast or the
        // equals call throws.
        return Boolean.valueOf(((SubscriptionPurchaseScreen.PurchaseParcel) obj).productId.equals(product.id));
    }
}
