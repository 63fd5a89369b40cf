/*
 * On click, fetches subscriptions through the fragment's billing manager holder, which may be
 * empty, and maps the list through ListValidityPredicate. The outcome goes to a
 * LogoutResultConsumer, and the subscription is added to the fragment's disposables.
 */
package app.screens2;

import android.view.View;

import app.billing.manager.BillingManager;
import app.text.ClickListener;

import java.util.Collections;

public final class TomTomServicesClickListener implements ClickListener {
    public final TomTomServicesScreenFragment owner;
    @Override public final void onClick(final View v) {
        final TomTomServicesScreenFragment fragment = owner;

        // An absent manager and a failed fetch both become an empty list.
        fragment.disposables.add(((io.reactivex.Single) fragment.billingManager.map(BillingManager::fetchSubscriptions)
                .orElse(io.reactivex.Single.just(Collections.emptyList())))
                .onErrorReturnItem(Collections.emptyList())
                .map(ListValidityPredicate.INSTANCE)
                .subscribe(new LogoutResultConsumer(fragment), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING));
    }

    public TomTomServicesClickListener(final TomTomServicesScreenFragment owner) {
        this.owner = owner;
    }
}
