/*
 * Mirrors the system network connection status into the global settings as a boolean that is true
 * only for CONNECTED. onCreate fetches the network observable once, subscribes to its status
 * attribute and publishes the current value at once. onDestroy unsubscribes and clears the
 * reference, so a later onCreate subscribes again rather than twice.
 */
package app.alerts;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.util.DebugFlags;

public class NetworkStatusMonitor implements Lifecycle, Model.Listener {
    /**
     * Non-null exactly while subscribed; onCreate and onDestroy both test it, so repeated calls do
     * nothing.
     */
    public SystemNetworkObservable networkObservable;
    public final SettingsStore settings;
    public final NavigationHost systemPort;


    public NetworkStatusMonitor(NavigationHost systemPort) {
        this.settings = systemPort.getGlobalSettings();
        this.systemPort = systemPort;
    }

    /**
     * Model listener callback. Will be invoked when the monitored attribute changes.
     */
    @Override
    public void onChanged() {
        final SystemNetworkObservable.NetworkConnectionStatus status = (SystemNetworkObservable.NetworkConnectionStatus) networkObservable.getModel().getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS);
        if (DebugFlags.DEBUG_UI) {
            String message = "Network connection status is " + status;
        }
        // Any status other than CONNECTED, including null, publishes false.
        settings.putBoolean("com.obsatro.navui.pubsub.network_connection_available", status == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED);
    }

    @Override
    public void onCreate() {
        if(this.networkObservable == null) {
            this.networkObservable = systemPort.getComponent(SystemNetworkObservable.class);
            networkObservable.getModel().addModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this);
            // Publishes the current status immediately instead of waiting for the first change.
            onChanged();
        }
    }

    @Override
    public void onDestroy() {
        if(this.networkObservable != null) {
            networkObservable.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this);
            networkObservable.refresh();
            this.networkObservable = null;
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
