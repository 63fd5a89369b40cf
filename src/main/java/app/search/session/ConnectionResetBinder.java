/*
 * Consumer that updates the network retry monitor after new results arrive. If any result matches
 * RouteTypeMatcher, it zeroes the retry count and clears the handler's pending callbacks and
 * messages; otherwise it schedules a retry, but only while the network status is connected.
 */
package app.search.session;

import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.data.ValueConsumer;

import java.util.List;

public final class ConnectionResetBinder implements ValueConsumer {

    public final List ids;

    public ConnectionResetBinder(List ids) {
        this.ids = ids;
    }

    @Override
    public final void accept(Object connectionHandler) {
        List results = ids;
        NetworkRetryMonitor monitor = (NetworkRetryMonitor) connectionHandler;
        if (kotlin.collections.CollectionsKt.any(results, RouteTypeMatcher.INSTANCE)) {
            monitor.retryCount = 0;
            monitor.handler.removeCallbacksAndMessages(null);
        } else if (monitor.networkStatus == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED) {
            monitor.scheduleRetry();
        }
    }
}
