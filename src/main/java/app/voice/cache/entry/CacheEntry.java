package app.voice.cache.entry;

import app.voice.cache.CacheCallback;
import d.c.b.o;
import d.c.b.u;

import java.util.LinkedList;

public class CacheEntry<T> {
    public T data;
    public u error;
    public final LinkedList<CacheCallback<T>> listeners = new LinkedList<>();

    public CacheEntry(o<T> request, CacheCallback<T> callback) {
        this.listeners.add(callback);
    }
}
