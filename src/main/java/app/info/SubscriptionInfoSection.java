/*
 * Fills the subscription learn-more page with four sections in this order: a formatted header, two
 * untitled texts taken from theme attributes, and a terms link. All of them are appended to the
 * inherited sections list.
 */
package app.info;

import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

import com.obsatro.gplay.navapp.nds.R;

public final class SubscriptionInfoSection extends LearnMorePage {

    @Override
    public int getTitleResId() {
        return R.string.mobile_subscription_info_title;
    }

    /**
     * The order of the add calls is the order in which the sections are stored.
     */
    @Override
    public void populate() {

        sections.add(
                new FormattedHeader(0, R.string.mobile_subscription_only_difference_x_text, R.string.mobile_app_name));

        sections.add(
                new TitledText(EmptyStringDescriptor.EMPTY, new ThemeStringDescriptor(R.attr.mobile_subscriptionOfferLimitedText)));

        sections.add(
                new TitledText(EmptyStringDescriptor.EMPTY, new ThemeStringDescriptor(R.attr.mobile_subscriptionStoreTrademarkText)));

        sections.add(new LinkItem(R.string.mobile_subscription_see_terms_link, R.string.mobile_terms_and_conditions_url));

    }
}
