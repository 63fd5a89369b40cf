/*
 * Base class for audio focus requests that run as Callables. call marks the request running, runs
 * execute while holding the SourceFocusManager's monitor so that requests against one manager
 * never overlap, and then clears running and notifies waiters. waitForCompletion lets another
 * thread block until that reset. Subclasses can opt into cancellation through isCancellable and
 * onCancelled.
 */
package audio.focus.proxy;

import android.os.RemoteException;
import android.os.SystemClock;

import app.util.DebugFlags;

import java.util.concurrent.Callable;

public abstract class AudioRequest implements Callable {
    public final SourceProxy source;
    public final SourceFocusManager sourceManager;
    public volatile boolean running;
    public final RequestType type;

    public enum RequestType {
        UNREGISTER,
        REQUEST_CHANGE_SOURCE,
        ON_AUDIO_SOURCE_STOPPED,
        THIRD_PARTY_POLICY_CHECK
    }

    public AudioRequest(RequestType requestType, SourceProxy sourceProxy, SourceFocusManager sourceFocusManager) {
        this.type = requestType;
        this.source = sourceProxy;
        this.sourceManager = sourceFocusManager;
    }

    public abstract int execute() throws RemoteException, AudioPolicyException;

    @Override
    public Object call() throws RemoteException, AudioPolicyException {
        int result;
        // Set before the manager monitor is taken, so a started request counts as running even
        // while it still waits for that monitor.
        this.running = true;
        try {
            synchronized (this.sourceManager) {
                result = execute();
            }
        } finally {
            // This reset also runs when execute throws, so waitForCompletion is released.
            synchronized (this) {
                this.running = false;
                notifyAll();
            }
        }
        return Integer.valueOf(result);
    }

    public void onCancelled() {
    }

    public boolean isCancellable() {
        return false;
    }

    // Waits at most five seconds for a running request to finish.
    public synchronized void waitForCompletion() {
        try {
            long now = SystemClock.elapsedRealtime();
            while (this.running && SystemClock.elapsedRealtime() - now < 5000L) {
                // Waits only for the time left in the window; an early notify or a spurious wakeup
                // loops back and checks running again.
                wait(5000L - (SystemClock.elapsedRealtime() - now));
            }
        } catch (InterruptedException e) {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
        if (this.running) {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }
    }
}
