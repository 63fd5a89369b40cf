package app.voice.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.voice.sample.VoiceDiskCache;
import app.voice.sample.VoiceSample;
import app.voice.sample.VoiceSampleRequest;
import app.main.core.util.Preconditions;
import app.voice.cache.entry.CacheEntry;
import app.voice.cache.entry.EntryFactory;
import app.voice.cache.request.RequestFactory;
import app.voice.cache.request.key.UrlCacheKeyBuilder;
import d.c.b.o;
import d.c.b.p;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the disk cache first, then starts one network request per key and collects every caller
 * waiting on that key.
 */
public final class VoiceSampleCache<T> implements CacheLoader<T> {
    public final EntryFactory<T> entryFactory;
    /**
     * Both maps are concurrent because request listeners and the main-thread flush task can touch
     * them from different threads.
     */
    public final Map<String, CacheEntry<T>> flushQueue = new ConcurrentHashMap<>();
    public Runnable flushTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, CacheEntry<T>> inFlight = new ConcurrentHashMap<>();
    public final UrlCacheKeyBuilder keyBuilder;
    public final RequestFactory<T> requestFactory;
    public final p requestQueue;

    public VoiceSampleCache(p requestQueue2, RequestFactory<T> requestFactory2, EntryFactory<T> entryFactory2, UrlCacheKeyBuilder urlCacheKeyBuilder) {
        this.requestQueue = requestQueue2;
        this.requestFactory = requestFactory2;
        this.entryFactory = entryFactory2;
        this.keyBuilder = urlCacheKeyBuilder;
    }

    @Override
    public void load(String key, CacheCallback<T> callback) {
        // the cache key is the url prefixed with its length
        String[] params = {key};
        Preconditions.checkArgument(true, "UrlCacheKeyBuilder can create key only from single url");
        Preconditions.checkNotNull(params[0], "UrlCacheKeyBuilder cannot create key from null param.");
        // The length prefix keeps keys distinct; for "abc" the key is "3abc".
        String cacheKey = params[0].length() + params[0];

        d.c.b.w.d_2 diskCache = (VoiceDiskCache) requestFactory;
        Preconditions.checkNotNull(cacheKey, "Cannot retrieve data from cache using a null key.");
        // The key always starts with the length digits, so this check cannot fail for a non-null
        // url.
        Preconditions.checkArgument(!TextUtils.isEmpty(cacheKey.trim()), "Cannot retrieve data from cache using an empty key.");
        d.c.b.b.a diskEntry = diskCache.a(cacheKey);
        VoiceSample cachedResult;
        if (diskEntry == null) {
            cachedResult = null;
        } else {
            cachedResult = VoiceSample.fromBytes(diskEntry.a);
        }

        // A disk hit is returned at once through onMiss and no request is made.
        if (cachedResult != null) {
            callback.onMiss((T) cachedResult);
            return;
        }
        // onCached(null) is called for every disk miss, including when a request for the key is
        // already running.
        callback.onCached(null);
        // a request for this key is already running
        CacheEntry<T> entry = inFlight.get(cacheKey);
        // Duplicate loads for one key share a single request; the new callback only joins the
        // listener list.
        if (entry != null) {
            entry.listeners.add(callback);
            return;
        }

        // The entry factory must actually be a VoiceSampleRequest.Builder, otherwise this cast
        // throws ClassCastException.
        VoiceSampleRequest.Builder builder = (VoiceSampleRequest.Builder) entryFactory;
        builder.url = key;
        builder.listener = new ResponseListener(this, cacheKey);
        builder.errorListener = new ErrorListener(this, cacheKey);
        Preconditions.checkNotNull(key, "VoiceSampleRequest cannot be built from a null request url.");
        Preconditions.checkArgument(!TextUtils.isEmpty(builder.url.trim()), "VoiceSampleRequest cannot be built from an empty request url.");
        Preconditions.checkNotNull(builder.listener, "VoiceSampleRequest must have a response listener.");
        Preconditions.checkNotNull(builder.errorListener, "VoiceSampleRequest must have a response error listener.");
        o request = new VoiceSampleRequest(builder.url, builder.listener, builder.errorListener, null);

        // enqueue the request on the request queue
        p requestQueue = this.requestQueue;
        request.b1 = requestQueue;
        // Adds the request to the queue's tracked set under that set's own lock.
        synchronized (requestQueue.b) {
            requestQueue.b.add(request);
        }
        // Gives each request a sequence number that increases in the order requests are added.
        request.a1 = requestQueue.a.incrementAndGet();
        request.a("add-to-queue");
        // Depending on the c1 flag, the request goes to one of the queue's two internal queues, d
        // or c.
        if (!request.c1) {
            requestQueue.d.add(request);
        } else {
            requestQueue.c.add(request);
        }

        // The entry is stored only after the request is enqueued, so an error that arrives very
        // quickly may find no entry under this key.
        inFlight.put(cacheKey, new CacheEntry<>(request, callback));
    }

    // results are delivered in one batch on the main thread
    public final void flushLater(String key, CacheEntry<T> cacheEntry) {
        flushQueue.put(key, cacheEntry);
        if (flushTask == null) {
            FlushTask flushTask2 = new FlushTask(this);
            flushTask = flushTask2;
            handler.postDelayed(flushTask2, 100L);
        }
    }

    @Override
    public void shutdown() {
        this.requestQueue.a();
    }
}
