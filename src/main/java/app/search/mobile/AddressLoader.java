/*
 * Turns a search item's "Addresses" list into a stream of map cache stores. Each address is
 * resolved through ResolveBothAddresses using the shared cancel token, and AttachLocationKey
 * combines every result with its source address. The caller chooses between getting the stream
 * from loadAddresses or blocking in subscribe until the stream has finished.
 */
package app.search.mobile;

import android.os.Looper;

import app.core.TaskContext;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.PageTag;
import app.screens2.AppUtils;
import app.search.adapter.SearchItem;

import java.util.List;

public class AddressLoader implements PageTag {
    public static final int DEFAULT_MODE = 0;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final TaskContext cancelToken;

    public AddressLoader(TaskContext cancelToken) {
        this.cancelToken = cancelToken;
    }

    /**
     * Blocks the calling worker thread until every address has been emitted and handed to
     * RefreshRoute.INSTANCE. The main thread is refused because the stream subscribes on the main
     * thread, and blocking that thread would keep it from ever running.
     */
    public void subscribe(MapIconCache result) throws InterruptedException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                loadAddresses(result, false).doOnNext(RefreshRoute.INSTANCE).blockingSubscribe();
            } catch (IllegalStateException e) {
                // An interrupted wait ends in InterruptedException; any other failure is rethrown.
                AppUtils.traceStep();
                throw e;
            }
        } else {
            throw new IllegalThreadStateException("This method cannot be called from UI thread!");
        }
    }

    /**
     * An empty address list completes at once with no items. A missing "Addresses" value makes
     * fromIterable throw NullPointerException. Each address may yield several stores, because
     * flatMap merges all inner results in arrival order.
     */
    public final io.reactivex.Observable<MapCacheStore> loadAddresses(SearchItem entry, boolean skipLocation) {
        return io.reactivex.Observable.fromIterable((List) entry.getObject("Addresses")).flatMap(new ResolveBothAddresses(this.cancelToken, skipLocation), AttachLocationKey.INSTANCE).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
