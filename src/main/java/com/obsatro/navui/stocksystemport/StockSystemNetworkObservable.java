/*
 * Keeps a model up to date with the device's network connection status and network type. start()
 * fills the model at once through refreshState() and then registers the inner receiver for
 * connectivity-change broadcasts, which call refreshState() again on each such broadcast.
 * release() and stop() share the registered flag and the inherited referenceCount. They unregister
 * the receiver and tell the release listener with SystemNetworkObservable.class, and the flag
 * keeps them from doing this twice. They only unregister after start() has set the flag.
 */
package com.obsatro.navui.stocksystemport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obsatro.navui.common.Optional;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.util.DebugConfig;

/**
 * referenceCount and releaseReference() come from BaseSystemObservable; this class only reads the
 * count and sets it to 1 in the constructor.
 */
public final class StockSystemNetworkObservable extends BaseSystemObservable implements SystemNetworkObservable {

    /**
     * Holds NETWORK_CONNECTION_STATUS and NETWORK_TYPE as enum values; the same instance is handed
     * out by getModel(), so readers see every later refresh.
     */
    private final Model<SystemNetworkObservable.NetworkProperty> model;

    /**
     * Listens for network status changes
     */
    public class NetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (DebugConfig.DEBUG) {
                intent.getAction();
            }

            // Any other broadcast action leaves the model unchanged.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                refreshState();
            }
        }
    }

    /**
     * Created once, so the very object registered in start() is the one unregistered in release()
     * or stop().
     */
    private final NetworkStatusReceiver receiver;
    private final Context context;
    private final ObservableReleaseListener listener;
    /**
     * True from start() until release() or stop() unregisters; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, so both paths
     * check it first.
     */
    private boolean registered;

    /**
     * Nothing is registered here, so the model stays empty until start(); the listener may be
     * null, as both notifying paths check it.
     */
    public StockSystemNetworkObservable(Context context, ObservableReleaseListener listener) {
        this.context = context;
        this.model = new BaseModel<SystemNetworkObservable.NetworkProperty>(SystemNetworkObservable.NetworkProperty.class);
        this.receiver = new NetworkStatusReceiver();
        this.listener = listener;
        this.referenceCount = 1;
    }

    @Override
    public final void release() {
        if (DebugConfig.DEBUG) {
            System.identityHashCode(this);
        }

        // The receiver is unregistered and the listener told only when the count reaches exactly
        // zero while the receiver is registered, so every extra reference must be released first.
        releaseReference();

        if (referenceCount == 0 && registered) {
            this.context.unregisterReceiver(this.receiver);
            registered = false;
            if (listener != null) {
                listener.onObservableReleased(SystemNetworkObservable.class);
            }
        }
    }

    @Override
    public final void start() {
        // Filling the model before registering means readers have values even if no connectivity
        // broadcast ever arrives.
        refreshState();

        final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered without a handler, so onReceive runs on the context's main thread.
        this.context.registerReceiver(this.receiver, filter);
        registered = true;
    }

    @Override
    public final void stop() {
        if (DebugConfig.DEBUG) {
            System.identityHashCode(this);
        }

        // Unregisters and notifies the listener while references remain and the receiver is
        // registered, without decrementing the count; a later release then does not repeat this.
        if (referenceCount > 0 && registered) {
            this.context.unregisterReceiver(this.receiver);
            registered = false;
            if (listener != null) {
                listener.onObservableReleased(SystemNetworkObservable.class);
            }
        }
    }

    @Override
    public final Model<SystemNetworkObservable.NetworkProperty> getModel() {
        return this.model;
    }

    private void refreshState() {
        // Status is always overwritten, but type only when known: after WIFI, an active network of
        // another kind, or none at all, sets the status and leaves WIFI as the stored type.
        this.model.putEnum(SystemNetworkObservable.NetworkProperty.NETWORK_CONNECTION_STATUS, getConnectionStatus());
        Optional<SystemNetworkObservable.NetworkType> networkType = getNetworkType();
        if (networkType.isPresent()) {
            model.putEnum(SystemNetworkObservable.NetworkProperty.NETWORK_TYPE, networkType.get());
        }
    }

    /**
     * Starts from DISCONNECTED and switches to CONNECTED only when the service, an active network
     * and its isConnected() all hold; a network still connecting counts as disconnected.
     */
    private SystemNetworkObservable.ConnectionStatus getConnectionStatus() {
        SystemNetworkObservable.ConnectionStatus status = SystemNetworkObservable.ConnectionStatus.DISCONNECTED;
        final ConnectivityManager mgr = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            final NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
            if ((activeNetwork != null) && (activeNetwork.isConnected())) {
                status = SystemNetworkObservable.ConnectionStatus.CONNECTED;
            }
        }
        return status;
    }

    /**
     * Reads the type of the active network without checking isConnected(). Absent results come
     * from a missing service, no active network, or any type outside wifi, WiMAX and mobile.
     */
    private Optional<SystemNetworkObservable.NetworkType> getNetworkType() {

        Optional<SystemNetworkObservable.NetworkType> retVal = Optional.absent();

        final TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // A missing telephony service counts as not roaming, so mobile networks then map to
        // MOBILE.
        final boolean isRoaming = (telMgr != null) && (telMgr.isNetworkRoaming());

        final ConnectivityManager connMgr = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        retVal = Optional.of(SystemNetworkObservable.NetworkType.WIFI);
                        break;
                    // Falls through into the mobile case, so WiMAX is reported as MOBILE or
                    // MOBILE_ROAMING by the same roaming check.
                    case ConnectivityManager.TYPE_WIMAX:
                        // treated as mobile
                    case ConnectivityManager.TYPE_MOBILE:
                        if (isRoaming) {
                            retVal = Optional.of(SystemNetworkObservable.NetworkType.MOBILE_ROAMING);
                        } else {
                            retVal = Optional.of(SystemNetworkObservable.NetworkType.MOBILE);
                        }
                        break;
                    // Leaves retVal absent, which refreshState() treats as "keep the previous
                    // type".
                    default:
                        // do nothing
                }
            }
        }
        return retVal;
    }

}
