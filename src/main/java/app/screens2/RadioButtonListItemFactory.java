/*
 * Maps each SubscriptionDetails to a radio-button list item whose primary text describes the
 * subscription with its price. Items for subscriptions that the purchase screen reports as owned
 * are disabled.
 */
package app.screens2;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;

import app.billing.model.SubscriptionDetails;
import app.context.ModelHolder;
import app.data.Mapper;
import app.screens.NavListItemType;

import java.io.Serializable;

public final class RadioButtonListItemFactory implements Mapper, Serializable {
    public final SubscriptionPurchaseScreenImpl screen;

    public RadioButtonListItemFactory(SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl) {
        this.screen = subscriptionPurchaseScreenImpl;
    }

    @Override
    public final Object apply(Object obj) {
        SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl = this.screen;
        SubscriptionDetails subscriptionDetails = (SubscriptionDetails) obj;
        // A fresh item is built on each call from the host's control context, so each subscription
        // gets its own model.
        ModelHolder navListItemType = new NavListItemType(subscriptionPurchaseScreenImpl.host.getTrafficPort().getControlContext());
        Model model = navListItemType.getModel();
        model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
        model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, AppUtilsKt.getSubscriptionDescription(subscriptionDetails, subscriptionDetails.price));
        // Ownership comes back as an optional value; when it is unknown, orElse(FALSE) leaves the
        // item enabled. An owned item is disabled both through its enabled field and through the
        // DISABLED state in its model.
        if ((Boolean) subscriptionPurchaseScreenImpl.checkSubscriptionOwned(subscriptionDetails).orElse(Boolean.FALSE)) {
            navListItemType.enabled = false;
            model.putEnum(NavListItem.Attribute.STATE, NavListItem.State.DISABLED);
        }
        return navListItemType;
    }
}
