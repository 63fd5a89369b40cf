/*
 * Passes load and shutdown straight to the wrapped loader with the url and callback unchanged, so
 * it behaves exactly like the loader it holds.
 */
package app.voice.sample;

import app.voice.cache.CacheCallback;
import app.voice.cache.CacheLoader;

public class VoiceCacheDelegate implements CacheLoader<VoiceSample> {

    public final CacheLoader<VoiceSample> delegate;

    public VoiceCacheDelegate(CacheLoader<VoiceSample> cache) {
        delegate = cache;
    }

    @Override
    public void load(final String url, final CacheCallback<VoiceSample> callback) {
        delegate.load(url, callback);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
