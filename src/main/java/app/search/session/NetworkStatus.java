/*
 * Shared constants and a status reader for the retry monitor, which takes its retry step and its
 * handler token from here.
 */
package app.search.session;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import java.util.concurrent.TimeUnit;

public final class NetworkStatus {
    public static final int handlerToken = 0;
    /**
     * 5000 ms is the base step, multiplied by the retry count in scheduleRetry.
     */
    public static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    public static final SystemNetworkObservable.NetworkConnectionStatus getNetworkStatus(Model model) {
        Enum value = model.getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS);
        if (value != null) {
            return (SystemNetworkObservable.NetworkConnectionStatus) value;
        }
        // A missing status attribute is treated as offline, so the first real CONNECTED value
        // counts as a transition.
        return SystemNetworkObservable.NetworkConnectionStatus.DISCONNECTED;
    }
}
