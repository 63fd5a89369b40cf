/*
 * Loads values by string key into a CacheCallback; shutdown stops loading.
 */
package app.voice.cache;

public interface CacheLoader<T> {
    void load(String key, CacheCallback<T> cacheCallback);

    void shutdown();
}
