/*
 * Consumer that sets up a network retry monitor. It reads the current connection status from the
 * monitor's network model, then subscribes the monitor's listener to later connection-status
 * changes.
 */
package app.search.session;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.data.ValueConsumer;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStatusBinder implements ValueConsumer {
    public static final NetworkStatusBinder INSTANCE = new NetworkStatusBinder();

    @Override
    public final void accept(Object obj) {
        NetworkRetryMonitor monitor = (NetworkRetryMonitor) obj;
        Model<SystemNetworkObservable.NetworkAttribute> networkObservableModel = monitor.networkModel;
        Intrinsics.checkNotNullExpressionValue(networkObservableModel, "networkObservableModel");
        // The status is read before the listener is added, so the monitor has a value even if no
        // change event ever arrives.
        monitor.networkStatus = NetworkStatus.getNetworkStatus(networkObservableModel);
        monitor.networkModel.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, monitor.networkListener);
    }
}
