/*
 * Maps a model to its registered click callbacks for the subscriptions list, for use as a function
 * in a mapping chain.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSubscriptionPurchaseView;

import app.data.Mapper;

import java.io.Serializable;

public final class SubscriptionsClickHandler implements Mapper, Serializable {
    /**
     * The class holds no state, so one shared instance is enough.
     */
    public static final SubscriptionsClickHandler INSTANCE = new SubscriptionsClickHandler();

    @Override
    public final Object apply(Object value) {
        Model model = (Model) value;
        // The model must be a Model instance, or the cast throws.
        return model.getModelCallbacks(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_CLICK_LISTENER);
    }
}
