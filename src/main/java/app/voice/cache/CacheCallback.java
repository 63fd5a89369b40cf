package app.voice.cache;

import d.c.b.q;

/**
 * onCached and onMiss receive values; the error path comes from q.a.
 */
public interface CacheCallback<T> extends q.a {
    void onCached(T t);

    void onMiss(T t);
}
