/*
 * Click listener for one price option on the paywall: it stores its index as the screen's selected
 * plan and rebuilds the price details list in the model, so that only that entry is marked
 * selected.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPaywallView;

import d.a.a.v3.subscription.SubscriptionDetailsContainer;
import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PriceSelectListener
        implements ClickListener {


    public final PaywallScreen2 paywallScreen;

    public final int index;

    public PriceSelectListener(PaywallScreen2 paywallScreen, int index) {
        this.paywallScreen = paywallScreen;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {

        int reference = index;
        PaywallScreen2 screen2 = paywallScreen;
        screen2.selectedPlanIndex = reference;
        // May be null when the model holds no price details; then only selectedPlanIndex changes.
        List container = (List) screen2.model3.getObject(NavPaywallView.PaywallAttribute.PRICE_DETAILS_CONTAINER);
        if (container != null) {


            List oppPriceList = new ArrayList();

            // Each container is copied field by field with only the selected flag recomputed; for
            // example, index 1 of three entries gives false, true, false.
            for (int idx = 0; idx < container.size(); idx++) {
                SubscriptionDetailsContainer oppPriceDetails = (SubscriptionDetailsContainer) container.get(idx);
                boolean isSelected = (idx == screen2.selectedPlanIndex);
                StringDescriptor price = oppPriceDetails.price;
                StringDescriptor durationText = oppPriceDetails.durationText;
                StringDescriptor tryFreeText = oppPriceDetails.tryFreeText;
                boolean durationIconVisible = oppPriceDetails.durationIconVisible;
                DrawableDescriptor durationIcon = oppPriceDetails.durationIcon;
                ClickListener clickListener = oppPriceDetails.clickListener;
                oppPriceList.add(new SubscriptionDetailsContainer(price, durationText, tryFreeText, durationIconVisible, durationIcon, isSelected, clickListener));
            }

            Model<NavPaywallView.PaywallAttribute> model = screen2.model3;
            // A new unmodifiable list replaces the old one in the model; the old list is not
            // edited.
            List<SubscriptionDetailsContainer> finalList = Collections.unmodifiableList(oppPriceList);
            model.putObject(NavPaywallView.PaywallAttribute.PRICE_DETAILS_CONTAINER, finalList);
        }

    }
}
