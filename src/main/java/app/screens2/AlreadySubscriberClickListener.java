/*
 * Handles a click on the paywall by opening the already-subscriber screen. It builds an intent
 * named after that screen's interface and adds theme-resolved slide-from-bottom animations, the
 * paywall's reply messenger and its subscription-ending flag. It then hands the intent to the
 * paywall to forward.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AlreadySubscriberScreen;

import app.screen.NavUtils;
import app.text.ClickListener;

import java.util.Objects;

public final class AlreadySubscriberClickListener implements ClickListener {
    public final PaywallScreen2 host;

    public AlreadySubscriberClickListener(PaywallScreen2 host) {
        this.host = host;
    }

    /**
     * Opens the already-subscriber screen with the bottom slide animations.
     *
     * @param value The view that was clicked.
     */
    @Override
    public final void onClick(View value) {
        PaywallScreen2 host = this.host;

        Objects.requireNonNull(host);
        final Intent intent = new Intent(AlreadySubscriberScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Context context = host.getViewContext();
        // Each animation is a resource id looked up from a theme attribute of the paywall's view
        // context, so the theme decides which animations play.
        int anim1 = NavUtils.resolveAttrResourceId(context, R.attr.mobile_subscriptions_fromBottom_enter_anim);
        int anim2 = NavUtils.resolveAttrResourceId(context, R.attr.mobile_subscriptions_fromBottom_exit_anim);
        int anim3 = NavUtils.resolveAttrResourceId(context, R.attr.mobile_subscriptions_fromBottom_pop_enter_anim);
        int anim4 = NavUtils.resolveAttrResourceId(context, R.attr.mobile_subscriptions_fromBottom_pop_exit_anim);
        // The order is enter, exit, pop enter, pop exit.
        final int[] intArray = new int[]{anim1, anim2,
                anim3, anim4};
        intent.putExtra("navui-appscreen-custom-animation", intArray);
        intent.putExtra("messenger", host.replyMessengerHandle);
        // The host's doNotDismissOnActiveSubscription value is passed on under the
        // is_subscription_ending key.
        final boolean subscriptionIsEnding = host.doNotDismissOnActiveSubscription;
        intent.putExtra("is_subscription_ending", subscriptionIsEnding);
        host.forward(intent);
    }
}
