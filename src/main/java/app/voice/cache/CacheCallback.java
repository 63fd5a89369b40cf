package app.voice.cache;

import com.android.volley.Response;

/**
 * onCached and onMiss receive values; the error path comes from Response.ErrorListener.
 */
public interface CacheCallback<T> extends Response.ErrorListener {
    void onCached(T t);

    void onMiss(T t);
}
