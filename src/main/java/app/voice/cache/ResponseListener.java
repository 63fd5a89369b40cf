package app.voice.cache;

import android.text.TextUtils;

import app.voice.cache.entry.CacheEntry;
import app.util.Preconditions;
import app.voice.sample.VoiceDiskCache;
import app.voice.sample.VoiceSample;
import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * Holds the cache and the cache key so a successful response can be matched to its in-flight
 * entry.
 */
public final class ResponseListener implements Response.Listener<VoiceSample> {
    public final VoiceSampleCache cache;
    public final String key;

    public ResponseListener(VoiceSampleCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void onResponse(VoiceSample sample) {
        // Stores the sample on disk under this listener's key, then answers a waiting pending
        // request, if any.
        VoiceSampleCache cache = this.cache;
        String key = this.key;
        // Key is checked after the cast, so a wrong cache type fails first.
        VoiceDiskCache diskCache = (VoiceDiskCache) cache.requestFactory;
        Preconditions.requireNonNullWithMessage(key, "Cannot store data in cache using a null key.");
        Preconditions.checkArgument(!TextUtils.isEmpty(key.trim()),
                "Cannot store data in cache using an empty key.");
        Preconditions.requireNonNullWithMessage(sample, "Cannot store null data in cache.");
        Cache.Entry entry = new Cache.Entry();
        entry.data = sample.data;
        diskCache.put(key, entry);
        // Removing the pending entry ensures each waiting request receives the response only once.
        CacheEntry pending = (CacheEntry) cache.inFlight.remove(key);
        if (pending != null) {
            pending.data = sample;
            cache.flushLater(key, pending);
        }
    }
}
