/*
 * Replaces a provider's adapter contents with a new list of contact results and then reports the
 * search to the session binder. Everything is reached through the held ProviderStateListener: its
 * provider and adapter, its query and its binder. The adapter is cleared first, so rows from an
 * earlier run never mix with the new ones.
 */
package app.search.mobile;

import com.obsatro.navui.viewkit.NavContactSearchResultView;

import app.search.adapter.SearchSession2.SearchSessionListener;

import java.util.ArrayList;

public final class ApplyContactResults implements Runnable {
    public final MobileSearchProvider.ProviderStateListener holder;
    public final boolean ignoreEmpty;
    public final ArrayList results;

    public ApplyContactResults(MobileSearchProvider.ProviderStateListener holder, boolean ignoreEmpty, ArrayList results) {
        this.holder = holder;
        this.ignoreEmpty = ignoreEmpty;
        this.results = results;
    }

    @Override
    public final void run() {
        MobileSearchProvider.ProviderStateListener providerListener = this.holder;
        boolean ignoreEmpty = this.ignoreEmpty;
        ArrayList results = this.results;
        providerListener.provider.adapter.clear();
        // The loading item is removed and shown again only when ignoreEmpty is false and the
        // listener's query is empty. A non-empty query skips this step.
        if (!ignoreEmpty && providerListener.query.isEmpty()) {
            MobileSearchProvider.removeLoadingItem(providerListener.provider, providerListener.provider.adapter);
            providerListener.provider.showLoadingItem(providerListener.provider.adapter);
        }
        providerListener.provider.adapter.createItems(results, NavContactSearchResultView.class);
        providerListener.provider.adapter.notifyDataSetChanged();
        SearchSessionListener binder = providerListener.binder;
        MobileSearchProvider mobileSearchProvider = providerListener.provider;
        // The binder gets the provider's own query, not the listener's query that was checked
        // above.
        binder.onSearchStarted(mobileSearchProvider, mobileSearchProvider.query);
    }
}
