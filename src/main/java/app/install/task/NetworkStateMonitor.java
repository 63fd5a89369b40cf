/*
 * Derives a transfer status from pause, Wi-Fi and mobile-network flags and tells registered
 * listeners when it changes. The constructor subscribes to the Wi-Fi status and network-active
 * models and runs each model listener once to seed its flag. Each later model change updates one
 * flag and recomputes the status. execute detaches from both models, refreshes them and drops all
 * state listeners.
 */
package app.install.task;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.core.model.NetworkType;
import app.settings.ModelProvider;
import app.settings.NetworkSetting;
import app.transfer.TransferStates;
import app.util.Action;
import app.util.Preconditions;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateMonitor implements Action {
    public final ModelProvider services;

    public SystemMobileNetworkObservable mobileNetwork;
    public SystemNetworkObservable wifiNetwork;

    /**
     * Unless this is {@link NetworkType#ANY}, we will wait for Wi-Fi when only a mobile network is active.
     * When it is ANY, we will only wait if there is no network at all, whether Wi-Fi or mobile.
     */
    public NetworkType networkType = NetworkType.WIFI;
    public boolean paused = false;
    public boolean wifiActive = false;
    public boolean networkActive = false;

    /**
     * Being a set, adding the same listener twice still notifies it once, and the notification
     * order is not fixed.
     */
    public final Set<StateListener> listeners = new HashSet<>();

    public TransferStates.Status2 currentState = TransferStates.Status2.IN_PROGRESS;

    public NetworkStateMonitor(final ModelProvider services) {
        Preconditions.requireNonNull(services);
        this.services = services;

        mobileNetwork = services.getComponent(SystemMobileNetworkObservable.class);
        wifiNetwork  = services.getComponent(SystemNetworkObservable.class);

        // These first seeding calls set currentState without notifying anyone, because the
        // listener set is still empty.
        mobileNetwork.getModel().addModelChangedListener(NetworkSetting.NETWORK_ACTIVE, networkListener);
        networkListener.onChanged();

        wifiNetwork.getModel().addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, wifiListener);
        wifiListener.onChanged();
    }

    @Override
    public void execute() {
        if (wifiNetwork != null) {
            wifiNetwork.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, wifiListener);
            // Each observable is refreshed after unhooking and then nulled, so a second execute
            // skips it.
            wifiNetwork.refresh();
            wifiNetwork = null;
        }
        if (mobileNetwork != null) {
            mobileNetwork.getModel().removeModelChangedListener(NetworkSetting.NETWORK_ACTIVE, networkListener);
            mobileNetwork.refresh();
            mobileNetwork = null;
        }
        listeners.clear();
    }

    public final Model.Listener wifiListener = new Model.Listener() {
        @Override
        public void onChanged() {
            wifiActive = wifiNetwork.getModel().getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS)
                    == SystemNetworkObservable.WifiStatus.ACTIVE;
            updateState();
        }
    };

    public final Model.Listener networkListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Boolean.TRUE.equals treats a null value as an inactive network.
            networkActive = Boolean.TRUE.equals(mobileNetwork.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE));
            updateState();
        }
    };

    /** Updates the current state and fires observers if the state changed. */
    public final void updateState() {
        // Priority: paused wins, then active Wi-Fi means in progress; with only mobile, ANY
        // proceeds while other types wait for Wi-Fi; with neither, it waits for a network. For
        // example, not paused, Wi-Fi off, mobile on and type WIFI gives WAITING_FOR_WIFI.
        TransferStates.Status2 newState = TransferStates.Status2.IN_PROGRESS;

        if (paused) {
            newState = TransferStates.Status2.PAUSED;
        }
        else if (!wifiActive) {
            if (networkActive) {
                newState = networkType == NetworkType.ANY
                        ? TransferStates.Status2.IN_PROGRESS : TransferStates.Status2.WAITING_FOR_WIFI;
            }
            else {
                newState = TransferStates.Status2.WAITING_FOR_NETWORK;
            }
        }

        // Listeners hear only real changes, and currentState is assigned before they run so they
        // can read it.
        if (currentState != newState) {
            currentState = newState;
            for (final StateListener listener : listeners) {
                listener.onStateChanged(newState);
            }
        }
    }

    public interface StateListener {
        void onStateChanged(final TransferStates.Status2 newState);
    }
}
