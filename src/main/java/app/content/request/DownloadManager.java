/*
 * Turns the asynchronous downloader into a blocking call. download registers a PendingRequest
 * under the shared lock, queues the request and waits until the downloader callback removes that
 * entry. The callback is registered on the downloader in the constructor. It removes the entry on
 * error, or when the last item completes after first marking it completed. It forwards byte
 * progress to the request's own listener and to every listener in the shared set. All map access
 * and waiting go through one lock object, and its notifyAll wakes blocked callers so they recheck
 * their own entry.
 */
package app.content.request;

import app.install.task.ProgressListener;
import download.DownloadObserver;
import download.DownloadRequest;
import content.download.item.DownloadProgress;
import content.download.item.ItemPosition;
import content.download.item.PlainItem;
import app.util.Preconditions;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DownloadManager implements DownloadListenerHolder
{

    /**
     * An instance whose methods are all the interface's empty defaults.
     */
    public final DownloadListenerHolder.DownloadListener defaultListener;

    /**
     * Entries exist only while a caller is waiting in download. The map is keyed by the request's
     * equals and hashCode.
     */
    public final Map<DownloadRequest, PendingRequest> pendingRequests;

    public final Set<ProgressListener> listeners;

    public final Object lock;

    public final download.DownloadListener downloadCallback;

    public final DownloadObserver downloader;

    /**
     * Read and cleared only by release.
     */
    public boolean stopped;

    /** Set once the listener has heard of the first install's start. */
    public boolean started;

    public DownloadManager(DownloadObserver downloader)
    {
        this.stopped = false;
        this.defaultListener = new DownloadListenerHolder.DownloadListener()
        {
        };
        this.downloadCallback = new download.DownloadListener()
        {

            @Override
            public void onError(PlainItem item)
            {
                synchronized (DownloadManager.this.lock)
                {
                    // Waiters are woken only if the request was still pending. completed stays
                    // false, so download returns false for a failed request.
                    if (pendingRequests.remove(item.request) != null)
                    {
                        DownloadManager.this.lock.notifyAll();
                    }
                }
            }

            @Override
            public void onComplete(ItemPosition position)
            {
                synchronized (DownloadManager.this.lock)
                {
                    // Fires once per item, and only the last one finishes the request; for
                    // example, item 3 of 3 does, while item 2 of 3 leaves it pending.
                    if (position.countItems == position.currentItem)
                    {
                        PendingRequest request = pendingRequests.remove(position.request);
                        if (request != null)
                        {
                            request.completed = true;
                            DownloadManager.this.lock.notifyAll();
                        }
                    }
                }
            }

            @Override
            public void onProgress(DownloadProgress delta)
            {
                synchronized (DownloadManager.this.lock)
                {
                    // Progress leaves the entry in place, so the waiter keeps blocking.
                    PendingRequest request = pendingRequests.get(delta.request);
                    if (request != null)
                    {
                        final long totalByteProgress = delta.totalByteProgress;
                        final URL source = delta.item.source;

                        // Listeners are called while this thread holds the lock, so any other
                        // thread entering download or a callback waits until they return.
                        request.listener.onProgress(totalByteProgress, source);
                        for (ProgressListener listener : listeners)
                        {
                            listener.onProgress(totalByteProgress, source);
                        }
                    }
                }
            }
        };
        this.pendingRequests = new HashMap<DownloadRequest, PendingRequest>();
        this.listeners = new HashSet<ProgressListener>();
        this.lock = new Object();

        Preconditions.requireNonNull(downloader);
        this.downloader = downloader;

        // Registered last, after the lock and both collections exist, because the callbacks use
        // them.
        downloader.addListener(downloadCallback);
    }

    /**
     * Blocks the calling thread until its request leaves pendingRequests. Returns true only when
     * completion was reported, and false on error or interrupt. wait releases the lock, which lets
     * the downloader callbacks run in the meantime.
     */
    public boolean download(DownloadRequest request, ProgressListener listener)
    {
        synchronized (this.lock)
        {
            PendingRequest r = new PendingRequest(listener);
            this.pendingRequests.put(request, r);
            this.downloader.addRequest(request);
            // The loop guards against spurious wakeups and against notifications meant for other
            // requests.
            while (this.pendingRequests.containsKey(request)) {
                try
                {
                    this.lock.wait();
                }
                catch (InterruptedException ignore)
                {
                    // Restores the interrupt flag before giving up. The map entry is not removed
                    // on this path.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return r.completed;
        }
    }

    /**
     * Pauses the downloader only when stopped is set, then clears the flag.
     */
    public void release()
    {
        synchronized (this.lock)
        {
            if (stopped)
            {
                downloader.pause();
                stopped = false;
            }
        }
    }

    /**
     * Per-request wait record. The download callback sets completed before removing the record
     * from the map.
     */
    public static class PendingRequest {

        public final ProgressListener listener;

        public boolean completed;

        public PendingRequest(ProgressListener callback)
        {
            super();
            this.completed = false;
            this.listener = callback;
        }
    }
}
