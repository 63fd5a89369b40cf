/*
 * Shared Rx mapping function that turns a network model into a NetworkState, pairing the
 * connection status with the network type for streams that need both.
 */
package app.settings;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import io.reactivex.functions.Function;

/**
 * Reads the connection status and network type out of the network model.
 */
public final class NetworkStateMapper implements Function<Model<SystemNetworkObservable.NetworkAttribute>, NetworkState> {
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    @Override
    public NetworkState apply(Model<SystemNetworkObservable.NetworkAttribute> model) {
        SystemNetworkObservable.NetworkConnectionStatus status =
                model.getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS);
        SystemNetworkObservable.NetworkType type = model.getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE);
        // Both enums come from the same model passed in, so the status and type in one
        // NetworkState belong to the same emission.
        return new NetworkState(status, type);
    }
}
