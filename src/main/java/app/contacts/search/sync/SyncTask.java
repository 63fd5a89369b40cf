/*
 * Runs one unit of synchronization work on a dedicated named thread and reports completion on the
 * main thread. start and cancel must be called on the main thread. start registers the task in the
 * owner's tasks set; the runner removes it and calls the optional callback once, via a main-looper
 * post, whether execute finished, was interrupted or failed with a GeoCoderException. Subclasses
 * supply execute, which receives the store from the owner's settings.
 */
package app.contacts.search.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.core.GeoCoderException;
import app.map.cache.PageTag;
import app.screen.NavUtils;
import app.util.DebugFlags;

public abstract class SyncTask {

    public final ContactsSearchController owner;
    public Thread thread;
    public SyncCallback callback;

    public SyncTask(ContactsSearchController owner) {
        this.owner = owner;
    }

    public void start(SyncCallback callBack) {
        NavUtils.checkMainThread();

        // thread is never reset, so each instance can be started only once.
        if (this.thread != null) {
            throw new IllegalStateException("Thread already running");
        }

        this.callback = callBack;
        this.thread = new Thread(new SyncTask.SyncRunner(), this.getClass().getSimpleName());
        this.owner.tasks.add(this);
        this.thread.start();
    }

    public void cancel() {
        NavUtils.checkMainThread();

        // Cancellation is only an interrupt; execute sees it through InterruptedException or
        // through the check before it starts.
        if (this.thread != null && !this.thread.isInterrupted()) {
            this.thread.interrupt();
        } else if (DebugFlags.DEBUG_UI) {

        }
    }

    public abstract void execute(PageTag store) throws InterruptedException, GeoCoderException;

    public interface SyncCallback {
        void onFinished();
    }

    public class SyncRunner implements Runnable {

        @Override
        public void run() {
            if (DebugFlags.DEBUG_UI) {
                SystemClock.elapsedRealtime();
            }

            try {
                PageTag store = SyncTask.this.owner.settings.getStore();

                // Thread.interrupted clears the flag; a task cancelled before this point, or with
                // no store, skips execute.
                if (store != null && !Thread.interrupted()) {
                    SyncTask.this.execute(store);
                } else if (DebugFlags.DEBUG_VERBOSE) {
                    Thread.currentThread().getName();
                }
            } catch (InterruptedException | GeoCoderException e) {
                // The interrupt is restored so the thread ends marked as interrupted; the finally
                // block still reports completion.
                Thread.currentThread().interrupt();
            } finally {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        SyncTask.this.owner.tasks.remove(SyncTask.this);
                        if (SyncTask.this.callback != null) {
                            SyncTask.this.callback.onFinished();
                            // Cleared so the callback runs at most once.
                            SyncTask.this.callback = null;
                        }

                    }
                });
            }

            if (DebugFlags.DEBUG_UI) {
                Thread.currentThread().getName();
                SystemClock.elapsedRealtime();
            }

        }
    }

}
