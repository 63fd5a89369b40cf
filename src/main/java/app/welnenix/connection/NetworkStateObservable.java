package app.welnenix.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import app.screen.ReferenceCountedBase;
import app.screen.SystemManager;
import app.settings.ModelHolder;
import app.settings.NetworkSetting;
import app.util.DebugFlags;

/**
 * Base observable that keeps a model flag saying whether an active network is connected, updated
 * by a receiver for connectivity broadcasts. It follows the same reference-counted lifecycle as
 * the other system observables: it is created with one reference, registered by its owner, and
 * torn down by the refresh() that brings the count to zero. Teardown removes the
 * SystemMobileNetworkObservable entry from the owner's map, so every subclass is cached and
 * released under that key.
 */
public abstract class NetworkStateObservable extends ReferenceCountedBase implements ModelHolder {
    public final Context context;
    public final NamedKeyProvider owner;
    public final Model<NetworkSetting> model;
    /**
     * Serialises registration changes with reads and writes of receiverRegistered.
     */
    public final Object lock = new Object();
    public boolean receiverRegistered = false;

    public final NetworkChangeReceiver receiver = new NetworkChangeReceiver();

    public NetworkStateObservable(Context context, NamedKeyProvider owner) {
        this.context = context;
        this.owner = owner;
        this.refCount = 1;

        this.model = new BaseModel<NetworkSetting>(NetworkSetting.class);
        // Reads the current network state at construction, so the model holds a value before
        // registration.
        this.model.putBoolean(NetworkSetting.NETWORK_ACTIVE, isNetworkActive());
    }

    @Override
    public void refresh() {
        release();
        if (refCount == 0) {
            if (DebugFlags.DEBUG_UI) {
            }
            synchronized (lock) {
                if (receiverRegistered) {
                    // Only a registered receiver is unregistered, because the platform throws for
                    // a receiver it does not know.
                    context.unregisterReceiver(receiver);
                    receiverRegistered = false;
                }
            }

            NamedKeyProvider localOwner = owner;
            if (localOwner != null) {
                ((SystemManager) localOwner).observables.remove(SystemMobileNetworkObservable.class);
            }
        }
    }

    @Override
    public void register() {
        synchronized (lock) {
            context.registerReceiver(receiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    public void unregister() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        synchronized (lock) {
            if (receiverRegistered) {
                context.unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        }
    }

    public final boolean isNetworkActive() {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of failing.
        NetworkInfo networkInfo = connManager == null ? null : connManager.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnected());
        if (DebugFlags.DEBUG_LIST) {
        }
        return isConnected;
    }

    @Override
    public Model<NetworkSetting> getModel() {
        return model;
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "NetworkStateReceiver - onReceive. " + intent;
            }
            // Every connectivity broadcast re-queries the service; the intent's contents are not
            // used.
            model.putBoolean(NetworkSetting.NETWORK_ACTIVE, isNetworkActive());
        }
    }
}
