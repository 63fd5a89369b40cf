/*
 * Loads voice samples by URL, first from a Volley disk cache and otherwise over the network,
 * merging concurrent loads of one URL into one request. load answers a disk hit at once; on a miss
 * it joins or starts an inFlight entry. ResponseListener and ErrorListener remove that entry and
 * pass it to flushLater, which gathers results in flushQueue and posts one FlushTask on the main
 * looper to deliver them.
 */
package app.voice.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.voice.sample.VoiceDiskCache;
import app.voice.sample.VoiceSample;
import app.voice.sample.VoiceSampleRequest;
import app.util.Preconditions;
import app.voice.cache.entry.CacheEntry;
import app.voice.cache.entry.EntryFactory;
import app.voice.cache.request.RequestFactory;
import app.voice.cache.request.key.UrlCacheKeyBuilder;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceSampleCache<T> implements CacheLoader<T> {
    public final EntryFactory<T> entryFactory;
    /**
     * Finished entries waiting for the next FlushTask, keyed by cache key.
     */
    public final Map<String, CacheEntry<T>> flushQueue = new ConcurrentHashMap<>();
    public Runnable flushTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries whose request is still running, keyed by cache key; removed when a response or error
     * arrives.
     */
    public final Map<String, CacheEntry<T>> inFlight = new ConcurrentHashMap<>();
    public final UrlCacheKeyBuilder keyBuilder;
    /**
     * Also used, by casting, as the VoiceDiskCache for disk reads here and disk writes in
     * ResponseListener.
     */
    public final RequestFactory<T> requestFactory;
    public final RequestQueue requestQueue;

    public VoiceSampleCache(RequestQueue requestQueue, RequestFactory<T> requestFactory, EntryFactory<T> entryFactory, UrlCacheKeyBuilder urlCacheKeyBuilder) {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
        this.entryFactory = entryFactory;
        this.keyBuilder = urlCacheKeyBuilder;
    }

    @Override
    public void load(String key, CacheCallback<T> callback) {
        // the cache key is the url prefixed with its length
        String[] params = {key};
        Preconditions.checkArgument(true, "UrlCacheKeyBuilder can create key only from single url");
        Preconditions.requireNonNullWithMessage(params[0], "UrlCacheKeyBuilder cannot create key from null param.");
        String cacheKey = params[0].length() + params[0];

        // The request factory must be a VoiceDiskCache or this cast throws ClassCastException.
        DiskBasedCache diskCache = (VoiceDiskCache) requestFactory;
        Preconditions.requireNonNullWithMessage(cacheKey, "Cannot retrieve data from cache using a null key.");
        Preconditions.checkArgument(!TextUtils.isEmpty(cacheKey.trim()), "Cannot retrieve data from cache using an empty key.");
        Cache.Entry diskEntry = diskCache.get(cacheKey);
        VoiceSample cachedResult;
        if (diskEntry == null) {
            cachedResult = null;
        } else {
            cachedResult = VoiceSample.fromBytes(diskEntry.data);
        }

        // A disk hit is delivered at once, on the caller's thread, without going through
        // flushQueue.
        if (cachedResult != null) {
            callback.onMiss((T) cachedResult);
            return;
        }
        // On a miss, onCached(null) runs before the request is joined or started.
        callback.onCached(null);
        // a request for this key is already running
        CacheEntry<T> entry = inFlight.get(cacheKey);
        if (entry != null) {
            entry.listeners.add(callback);
            return;
        }

        // The entry factory must actually be a VoiceSampleRequest.SampleRequestParams, otherwise this cast
        // throws ClassCastException.
        VoiceSampleRequest.SampleRequestParams builder = (VoiceSampleRequest.SampleRequestParams) entryFactory;
        // The request uses the raw URL, while both listeners get the prefixed cacheKey so they
        // find the inFlight entry.
        builder.key = key;
        builder.listener = new ResponseListener(this, cacheKey);
        builder.errorListener = new ErrorListener(this, cacheKey);
        Preconditions.requireNonNullWithMessage(key, "VoiceSampleRequest cannot be built from a null request url.");
        Preconditions.checkArgument(!TextUtils.isEmpty(builder.key.trim()), "VoiceSampleRequest cannot be built from an empty request url.");
        Preconditions.requireNonNullWithMessage(builder.listener, "VoiceSampleRequest must have a response listener.");
        Preconditions.requireNonNullWithMessage(builder.errorListener, "VoiceSampleRequest must have a response error listener.");
        Request request = new VoiceSampleRequest(builder.key, builder.listener, builder.errorListener);

        // enqueue the request on the request queue
        // The queue tracks the request, gives it the next sequence number and, as it caches or
        // not, sends it to its cache queue or its network queue.
        this.requestQueue.add(request);

        // Later loads of the same URL join this entry until a response or error removes it.
        inFlight.put(cacheKey, new CacheEntry<>(request, callback));
    }

    // results are delivered in one batch on the main thread
    public final void flushLater(String key, CacheEntry<T> cacheEntry) {
        flushQueue.put(key, cacheEntry);
        // Only one FlushTask is pending at a time; it resets flushTask when done.
        if (flushTask == null) {
            FlushTask flushTask2 = new FlushTask(this);
            flushTask = flushTask2;
            // Results arriving within the 100 ms share one batch; for example, two responses 30 ms
            // apart are both delivered by a single run.
            handler.postDelayed(flushTask2, 100L);
        }
    }

    @Override
    public void shutdown() {
        this.requestQueue.stop();
    }
}
