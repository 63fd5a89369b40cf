package app.powersaving;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Objects;

/**
 * Re-evaluates the {@link ActiveRouteMonitor} state from the distance travelled
 * since the last check.
 */
public final class ActiveRouteHandler implements Handler.Callback {
    public final ActiveRouteMonitor owner;

    public ActiveRouteHandler(final ActiveRouteMonitor owner) {
        this.owner = owner;
    }
    /**
     * Handles messages from handler.
     * @param message The message to handle
     * @return false if message is unknown
     */
    @Override
    public final boolean handleMessage(final Message message) {
        ActiveRouteMonitor monitor = this.owner;
        Objects.requireNonNull(monitor);
        boolean result = false;

        // Default is to return false for unknown message
        switch (message.what) {
            case ActiveRouteMonitor.ROUTE_CHANGE_MESSAGE:
                final boolean old = monitor.satisfied;
                long now = SystemClock.elapsedRealtime();
                // Moving more than 100 units since the last check: the counter and check time are
                // reset below, so satisfied only becomes true when a minute passed between two
                // moving checks.
                if (monitor.distanceTravelled > 100L) {
                    // Moving: only satisfied if the last check is at least a minute old
                    if (now - monitor.lastCheckTime < 60000L) {
                        monitor.satisfied = false;
                    } else {
                        monitor.satisfied = true;
                    }
                    monitor.lastCheckTime = SystemClock.elapsedRealtime();
                    monitor.distanceTravelled = 0L;
                } else if (now - monitor.lastCheckTime > 60000L) {
                    monitor.satisfied = true;
                }
                // Listeners are told only on a real change, so repeated checks with the same
                // outcome stay silent.
                if (old != monitor.satisfied) {
                    monitor.notifyListeners();
                }
                result = true;
                break;
            default:
        }

        return result;
    }
}
