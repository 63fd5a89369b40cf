package app.mapupdate;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.util.Action;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards Wi-Fi status changes to listeners; execute() unregisters it from the model and drops
 * all listeners.
 */
public class WifiStatusMonitor implements Action {

    public final Set<WifiListener> listeners = new HashSet();
    /**
     * The same instance must be passed on removal, so it is kept in a field.
     */
    public final Model.Listener modelListener = new UpdateStateStarter(this);
    public final SystemNetworkObservable networkObservable;

    public interface WifiListener {
        /**
         * Method called when wifi connection status changes.
         *
         * @param active true if active, false otherwise.
         */
        void onWifiStatusChanged(boolean active);
    }

    /**
     * Create a new controller that monitors Wi-Fi state changes, emitted through
     * SystemNetworkObservable model.
     *
     * @param networkObservable system observable to watch
     */
    public WifiStatusMonitor(SystemNetworkObservable networkObservable) {
        this.networkObservable = networkObservable;
        final Model model = networkObservable.getModel();
        model.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS,
                modelListener);
    }

    @Override
    public void execute() {
        final Model model = networkObservable.getModel();
        model.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS,
                modelListener);
        listeners.clear();
    }

    /**
     * Reads the current status from the model, not from the last notification.
     */
    public boolean isWifiActive() {
        return this.networkObservable.getModel().getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS)
                == SystemNetworkObservable.WifiStatus.ACTIVE;
    }
}
