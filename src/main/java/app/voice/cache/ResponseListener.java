package app.voice.cache;

import d.c.b.q;

/**
 * Holds the cache and the cache key so a successful response can be matched to its in-flight
 * entry.
 */
public final class ResponseListener implements q.b {
    public final VoiceSampleCache cache;
    public final String key;

    public ResponseListener(VoiceSampleCache cache2, String str) {
        this.cache = cache2;
        this.key = str;
    }
}
