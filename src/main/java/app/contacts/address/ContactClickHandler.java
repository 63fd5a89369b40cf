/*
 * Handles taps on search result rows by resolving the addresses of the tapped entry on the tapping
 * thread's looper, and forwards list scroll state changes to ListViewBinder. A click wraps the
 * current store in a ResolveCallback, starts that store's address load and keeps the subscription
 * in the loader's disposables.
 */
package app.contacts.address;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import app.context.AppContext;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.map.cache.PageTag;
import app.search.adapter.SearchAdapter;
import app.search.mobile.AddressLoader;
import app.search.mobile.RefreshRoute;
import app.search.mobile.ResolveErrorConsumer;
import app.search.mobile.ShowResolvedAddress;
import app.text.ScrollListener;
import app.text.ScrollListener.ListScrollState;
import app.text.ListViewBinder;
import app.util.DebugFlags;

import java.util.Objects;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class ContactClickHandler implements ScrollListener {

    /**
     * Pairs this handler with the store that was current at click time, and is passed to both the
     * error and completion handlers of one address load.
     */
    public static class ResolveCallback implements PageTag.Marker2 {

        public final ContactClickHandler handler;

        public final PageTag source;

        public ResolveCallback(ContactClickHandler handler, PageTag source) {
            this.handler = handler;
            this.source = source;
        }
    }

    public final AppContext app;

    public final MapStoreHost addressSource;

    public ContactClickHandler(AppContext app) {
        this.app = app;
        this.addressSource = app.getTheme().getKit(MapStoreHost.class);
    }

    @Override
    public void onItemClicked(View itemView, Object item, int position) {
        // The clicked item must be a SearchAdapter.ResultItem wrapping a MapIconCache; rows with
        // no item are ignored.
        MapIconCache entry = (MapIconCache) ((SearchAdapter.ResultItem) item).getItem();
        if (entry == null) {
            return;
        }

        PageTag mapStore = this.addressSource.getStore();
        ResolveCallback resolveCallback = new ResolveCallback(this, mapStore);

        // The store returned by getStore must also be an AddressLoader, or this cast throws.
        AddressLoader loader = (AddressLoader) mapStore;
        if (Looper.myLooper() == null) {
            throw new IllegalThreadStateException("This method cannot be called from thread without Looper!");
        }
        if (DebugFlags.DEBUG_UI) {
            String message = "resolveAddresses - item=" + entry + ", addressFirst=true";
        }
        Observable addresses = loader.loadAddresses(entry, true);
        Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // RefreshRoute runs for each emitted value on whatever thread the loader emits on, since
        // it sits before observeOn.
        Observable refreshed = addresses.doOnNext(RefreshRoute.INSTANCE);
        // Results are delivered on the looper of the calling thread.
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper, "looper == null");
        // The error and completion handlers sit after observeOn, so they run on the calling
        // looper; the subscriber itself ignores values.
        io.reactivex.disposables.Disposable disposable = refreshed.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(looper))
                .doOnError(new ResolveErrorConsumer(resolveCallback))
                .doOnComplete(new ShowResolvedAddress(entry, resolveCallback))
                .subscribe(emptyConsumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, emptyAction, emptyConsumer);
        // Tying the subscription to the loader's collection lets disposing that collection stop
        // this load.
        loader.disposables.add(disposable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ListScrollState state) {
        ListViewBinder.bind(this, view, state);
    }
}
