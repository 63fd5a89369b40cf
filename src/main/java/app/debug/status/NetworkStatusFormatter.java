/*
 * Builds one HTML line describing a NetworkState. The connection status is coloured green only
 * when it equals CONNECTED and red otherwise, and the network type follows in green.
 */
package app.debug.status;

import app.settings.NetworkState;

import com.obsatro.navui.systemport.SystemNetworkObservable;

import io.reactivex.functions.Function;

public final class NetworkStatusFormatter<T, R> implements Function<NetworkState, String> {
    public static final NetworkStatusFormatter INSTANCE = new NetworkStatusFormatter();

    public NetworkStatusFormatter() {
    }

    @Override
    public final String apply(NetworkState networkState) {
        StringBuilder sb = new StringBuilder();
        SystemNetworkObservable.NetworkConnectionStatus networkConnectionStatus = networkState.connectionStatus;
        // For example, a CONNECTED status gives ConnectionStatus= followed by its text inside a
        // green font tag, then a comma and space; any other status, null included, gives red.
        String color = networkConnectionStatus == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED ? "green" : "red";
        StringBuilder withConnection = sb
                .append("ConnectionStatus=")
                .append("<font color=\"" + color + "\">" + networkConnectionStatus + "</font>")
                .append(", ");
        SystemNetworkObservable.NetworkType networkType = networkState.networkType;
        return withConnection
                .append(networkType != null ? "NetworkType=<font color=\"green\">" + networkType + "</font>" : null)
                .toString();
    }
}
