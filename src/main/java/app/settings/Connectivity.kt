package app.settings

import com.obsatro.navui.systemport.SystemNetworkObservable
import io.reactivex.Observable

/**
 * Emits whether the host's network is connected: the current state first, then each change.
 */
fun observeNetworkConnectivity(host: ModelProvider): Observable<Boolean> =
    Observable.create(ConnectionStateSource<Any>(host))
        .map { model ->
            model.getEnum<SystemNetworkObservable.NetworkConnectionStatus>(
                SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS
            ) == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED
        }
        .distinctUntilChanged()
