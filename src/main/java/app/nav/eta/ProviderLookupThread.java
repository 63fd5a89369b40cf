/*
 * Runs on its own thread to find the active search session matching a search item's Provider id
 * attribute. run takes the first session accepted by an IdMatchPredicate for that id and keeps it
 * only if it is a MapCacheFactory. It then combines that session with the item through ItemApplier
 * and applies filterOr with NonNullPredicate. A present value goes to CameraReportConsumer, and an
 * absent one to ErrorConsumer.
 */
package app.nav.eta;

import app.map.cache.MapCacheFactory;
import app.map.cache.MapIconCache;
import app.data.ObservableSource;
import app.data.Result2;
import app.ui.search.SearchUi;

public class ProviderLookupThread extends Thread {

    public final MapIconCache lookupData;
    public final SearchProviderController provider;

    public ProviderLookupThread(final SearchProviderController provider, final MapIconCache lookupData) {
        this.provider = provider;
        this.lookupData = lookupData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        final String id = lookupData.getAttribute("Provider id");
        final Result2 factoryHolder = SearchUi.AppUtilsKt
                .findFirstMatching(provider.sessionProvider.getActiveSessions(), new IdMatchPredicate(id))
                .ofType(MapCacheFactory.class);
        final MapIconCache item = lookupData;
        final Result2 itemHolder = factoryHolder.map(new ItemApplier(item));
        itemHolder.filterOr(NonNullPredicate.INSTANCE, new ObservableSource(itemHolder))
                .ifPresent(new CameraReportConsumer(ProviderLookupThread.this))
                .ifAbsent(new ErrorConsumer(ProviderLookupThread.this));
    }
}
