/*
 * Runs on the cache's main-thread handler and delivers each queued entry to all its callbacks,
 * then empties flushQueue and clears flushTask so the next flushLater posts a new task.
 */
package app.voice.cache;

import app.voice.cache.entry.CacheEntry;

import java.util.Collections;
import java.util.Iterator;

public final class FlushTask implements Runnable {
    public final VoiceSampleCache cache;

    public FlushTask(VoiceSampleCache cache) {
        this.cache = cache;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceSampleCache voiceSampleCache = this.cache;
        for (Iterator iterator = voiceSampleCache.flushQueue.values().iterator(); iterator.hasNext();) {
            CacheEntry cacheEntry = (CacheEntry) iterator.next();
            Iterator it = Collections.unmodifiableList(cacheEntry.listeners).iterator();
            while (it.hasNext()) {
                CacheCallback cacheCallback = (CacheCallback) it.next();
                // An entry with an error gets only onErrorResponse; otherwise each callback
                // receives the loaded data through onMiss.
                if (cacheEntry.error == null) {
                    cacheCallback.onMiss(cacheEntry.data);
                } else {
                    cacheCallback.onErrorResponse(cacheEntry.error);
                }
            }
        }
        voiceSampleCache.flushQueue.clear();
        voiceSampleCache.flushTask = null;
    }
}
