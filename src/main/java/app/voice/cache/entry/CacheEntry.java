/*
 * Collects the callbacks waiting on one load, plus its outcome; ResponseListener sets data and
 * ErrorListener sets error before delivery.
 */
package app.voice.cache.entry;

import app.voice.cache.CacheCallback;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

public class CacheEntry<T> {
    public T data;
    public VolleyError error;
    public final LinkedList<CacheCallback<T>> listeners = new LinkedList<>();

    public CacheEntry(Request<T> request, CacheCallback<T> callback) {
        this.listeners.add(callback);
    }
}
