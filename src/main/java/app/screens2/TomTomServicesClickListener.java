package app.screens2;

import android.view.View;

import app.billing.manager.BillingManager;
import app.text.ClickListener;

import java.util.Collections;

/**
 * Click listener that fetches subscriptions and passes the result to the logout consumer.
 */
public final class TomTomServicesClickListener implements ClickListener {
    public final TomTomServicesScreenFragment owner;
    @Override public final void onClick(final View v) {
        final TomTomServicesScreenFragment fragment = owner;

        // If the fetch fails, an empty list is used instead, and the subscription is added to the
        // fragment's disposables so it can be released together with them.
        fragment.disposables.b(((m0.a.x) fragment.accountService.i0(BillingManager::fetchSubscriptions)
                .b0(m0.a.x.n(Collections.emptyList())))
                .o(ListValidityPredicate.INSTANCE)
                .t(new LogoutResultConsumer(fragment), m0.a.h0.b.a.e));
    }

    public TomTomServicesClickListener(final TomTomServicesScreenFragment owner) {
        this.owner = owner;
    }
}
