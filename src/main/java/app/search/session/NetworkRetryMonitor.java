/*
 * Watches the network connection status and, when it changes to CONNECTED, reruns a search after a
 * growing delay, at most three times. The constructor reads the current status. The listener
 * compares each new status with the stored one, calls scheduleRetry on a fresh connection, and
 * then stores the new status. scheduleRetry posts the runnable on a main-looper handler. execute
 * cancels pending posts and detaches the listener from the model, ending the monitor.
 */
package app.search.session;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.util.Action;
import app.util.DebugFlags;

public final class NetworkRetryMonitor implements Action {
    /**
     * Bound to the main looper, so retries always run on the main thread.
     */
    public final Handler handler;
    public final Model<SystemNetworkObservable.NetworkAttribute> networkModel;
    public final Model.Listener networkListener;
    /**
     * The last status seen. The listener needs it to tell a transition to CONNECTED apart from a
     * repeated CONNECTED notification.
     */
    public SystemNetworkObservable.NetworkConnectionStatus networkStatus;
    public final Runnable runSearchQuery;
    /**
     * Counts retries scheduled since the last reset. HandlerCancelAction sets it back to 0.
     */
    public int retryCount;

    @Override
    public void execute() {
        Handler handler = this.handler;
        int handlerToken = NetworkStatus.handlerToken;
        // Any queued retry is dropped first, so no search runs after the monitor is ended.
        handler.removeCallbacksAndMessages(null);
        this.networkModel.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this.networkListener);
    }

    public final void scheduleRetry() {
        // The cap of three means a fourth reconnection is ignored until something resets
        // retryCount.
        if (this.retryCount < 3) {
            this.retryCount++;
            if (DebugFlags.DEBUG_UI) {
                long retryDelay = NetworkStatus.RETRY_DELAY_MILLIS;
            }
            Handler handler = this.handler;
            int handlerToken = NetworkStatus.handlerToken;
            // Clearing first keeps at most one retry pending, so a new reconnect replaces an
            // earlier delayed run instead of stacking another.
            handler.removeCallbacksAndMessages(null);
            // The delay grows linearly with retryCount: with 5000 ms steps, the first retry waits
            // 5 s, the second 10 s and the third 15 s.
            this.handler.postDelayed(this.runSearchQuery, ((long) this.retryCount) * NetworkStatus.RETRY_DELAY_MILLIS);
        }
    }

    public NetworkRetryMonitor(SystemNetworkObservable systemNetworkObservable, Runnable runnable) {
        this.runSearchQuery = runnable;
        this.handler = new Handler(Looper.getMainLooper());
        Model<SystemNetworkObservable.NetworkAttribute> model = systemNetworkObservable.getModel();
        this.networkModel = model;
        this.networkListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                Model<SystemNetworkObservable.NetworkAttribute> networkModel = NetworkRetryMonitor.this.networkModel;
                SystemNetworkObservable.NetworkConnectionStatus status = NetworkStatus.getNetworkStatus(networkModel);
                NetworkRetryMonitor monitor = NetworkRetryMonitor.this;
                // Retry only when the connection has just been established
                if (monitor.networkStatus != status && status == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED) {
                    monitor.scheduleRetry();
                }
                // The update happens after the comparison, so the current event is always judged
                // against the previous status.
                NetworkRetryMonitor.this.networkStatus = status;
            }
        };
        // Seeding from the model means that if the status is already CONNECTED at construction, a
        // later CONNECTED notification does not count as a new connection.
        this.networkStatus = NetworkStatus.getNetworkStatus(model);
    }
}
