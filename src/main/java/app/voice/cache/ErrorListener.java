/*
 * Handles a Volley error for one cache key: takes the entry out of inFlight, records the error and
 * queues it with flushLater.
 */
package app.voice.cache;

import app.voice.cache.entry.CacheEntry;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListener implements Response.ErrorListener {
    public final VoiceSampleCache cache;
    public final String key;

    public ErrorListener(VoiceSampleCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VoiceSampleCache voiceSampleCache = this.cache;
        String key = this.key;
        CacheEntry remove = (CacheEntry) voiceSampleCache.inFlight.remove(key);
        // No entry means the key is no longer in flight, so the error is dropped.
        if (remove != null) {
            remove.error = error;
            voiceSampleCache.flushLater(key, remove);
        }
    }
}
