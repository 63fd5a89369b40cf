/*
 * Combines byte progress with the network monitor's status into SessionState updates for an
 * optional handler. It forwards every network status change and, on each progress callback,
 * computes a percentage from the byte counters. execute releases the monitor and the handler.
 */
package app.install.task;

import app.auth.session.SessionState;
import app.settings.ModelProvider;
import app.transfer.TransferStates;
import app.util.Action;

import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

public class ProgressTracker
        implements Action, ProgressListener {

    /**
     * Interface for objects that want to receive updates on state and progress.
     */
    public interface ProgressHandler {
        void onStateUpdate(TransferStates state);
    }

    public final NetworkStateMonitor networkMonitor;
    public ProgressHandler progressHandler;

    public final AtomicLong totalBytes = new AtomicLong();
    public final AtomicLong downloadedBytes = new AtomicLong();

    public int percent = 0;

    public final NetworkStateMonitor.StateListener stateListener = new NetworkStateMonitor.StateListener() {
        @Override
        public void onStateChanged(final TransferStates.Status2 newState) {
            if (progressHandler != null) {
                // Reads currentState instead of the argument; updateState assigns it before
                // notifying, so both hold the same status.
                final SessionState state = new SessionState(percent, networkMonitor.currentState);
                progressHandler.onStateUpdate(state);
            }
        }
    };

    public ProgressTracker(final ModelProvider services) {
        networkMonitor = new NetworkStateMonitor(services);
        networkMonitor.listeners.add(stateListener);
        stateListener.onStateChanged(networkMonitor.currentState);
    }

    @Override
    public void execute() {
        networkMonitor.execute();
        progressHandler = null;
    }

    @Override
    public synchronized void onProgress(final long progressDelta, final URL pathToContent) {
        final long total = totalBytes.get();
        // Without a total, nothing is reported, which also avoids dividing by zero.
        if (total == 0) {
            return;
        }
        // For example, 50 bytes counted plus a delta of 30 over a total of 200 gives 80*100/200 =
        // 40; multiplying before dividing keeps whole-percent precision, and the cap keeps the
        // value at or below 100.
        final long downloaded = downloadedBytes.get() + progressDelta;
        percent = (int) (downloaded * 100 / total);
        percent = Math.min(percent, 100);
        if (progressHandler != null) {
            final SessionState state = new SessionState(percent, networkMonitor.currentState);
            progressHandler.onStateUpdate(state);
        }
    }
}
