/*
 * Keeps a network attribute model in step with the device's connectivity. startMonitoring fills
 * the model once through refreshNetworkState, then registers a receiver for connectivity-change
 * broadcasts that reruns the same refresh on each broadcast. refresh unregisters that receiver, so
 * it has to come after startMonitoring. isWifiActive and getModel read what refreshNetworkState
 * last wrote, so their answers are only as fresh as the last broadcast.
 */
package com.obsatro.navui.stocksystemport.systemnetworkobservable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.util.DebugFlags;

public final class StockSystemNetworkObservableDelegate implements SystemNetworkObservableDelegate {
    /**
     * Created once in the constructor, so the instance passed to registerReceiver is the same one
     * later passed to unregisterReceiver.
     */
    public final BroadcastReceiver broadcastReceiver;
    public final Context context;
    public final BaseModel<SystemNetworkObservable.NetworkAttribute> model;

    public StockSystemNetworkObservableDelegate(Context context, BaseModel<SystemNetworkObservable.NetworkAttribute> model) {
        this.context = context;
        this.model = model;
        this.broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (DebugFlags.DEBUG_UI && intent != null) {
                    intent.getAction();
                }
                // The constant is on the left, so a null intent or null action just fails the
                // check instead of throwing.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent != null ? intent.getAction() : null)) {
                    StockSystemNetworkObservableDelegate.this.refreshNetworkState();
                }
            }
        };
    }

    @Override
    public void refresh() {
        // Undoes the registration made in startMonitoring; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        this.context.unregisterReceiver(this.broadcastReceiver);
    }

    @Override // com.obsatro.navui.stocksystemport.systemnetworkobservable.SystemNetworkObservableDelegate
    public void startMonitoring() {
        // The model is filled before the receiver is registered, so readers see current values
        // even before any broadcast arrives.
        refreshNetworkState();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.broadcastReceiver, intentFilter);
    }

    @Override // com.obsatro.navui.systemport.SystemNetworkObservable
    public boolean isWifiActive() {
        // WIFI_STATUS is ACTIVE only when refreshNetworkState saw a connected network of type
        // WIFI.
        return ((SystemNetworkObservable.WifiStatus) this.model.getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS)) == SystemNetworkObservable.WifiStatus.ACTIVE;
    }

    public final void refreshNetworkState() {
        NetworkInfo activeNetworkInfo;
        NetworkInfo activeNetworkInfo2;
        // A missing ConnectivityManager or no active network leaves the status DISCONNECTED
        // instead of failing.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        SystemNetworkObservable.NetworkConnectionStatus status = SystemNetworkObservable.NetworkConnectionStatus.DISCONNECTED;
        boolean connected = false;
        if (connectivityManager != null && (activeNetworkInfo2 = connectivityManager.getActiveNetworkInfo()) != null) {
            connected = activeNetworkInfo2.isConnected();
        }
        if (connected) {
            status = SystemNetworkObservable.NetworkConnectionStatus.CONNECTED;
        }
        this.model.putEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, status);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        Integer num = null;
        // The roaming flag matters only for mobile and WiMAX networks, where it chooses between
        // MOBILE_ROAMING and MOBILE.
        boolean isNetworkRoaming = telephonyManager != null ? telephonyManager.isNetworkRoaming() : false;
        ConnectivityManager connectivityManager2 = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (!(connectivityManager2 == null || (activeNetworkInfo = connectivityManager2.getActiveNetworkInfo()) == null)) {
            num = Integer.valueOf(activeNetworkInfo.getType());
        }
        SystemNetworkObservable.NetworkType networkType;
        // Wi-Fi maps to WIFI, mobile or WiMAX maps to MOBILE or MOBILE_ROAMING, and any other type
        // or no active network maps to NONE; an active Ethernet network, for example, yields NONE.
        if (num != null && num.intValue() == ConnectivityManager.TYPE_WIFI) {
            networkType = SystemNetworkObservable.NetworkType.WIFI;
        } else if ((num == null || num.intValue() != ConnectivityManager.TYPE_WIMAX) && (num == null || num.intValue() != ConnectivityManager.TYPE_MOBILE)) {
            networkType = SystemNetworkObservable.NetworkType.NONE;
        } else if (isNetworkRoaming) {
            networkType = SystemNetworkObservable.NetworkType.MOBILE_ROAMING;
        } else {
            networkType = SystemNetworkObservable.NetworkType.MOBILE;
        }
        this.model.putEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE, networkType);
        SystemNetworkObservable.WifiStatus wifiStatus = SystemNetworkObservable.WifiStatus.INACTIVE;
        // Both checks are needed: an active network of type WIFI that is not connected still gives
        // INACTIVE.
        if (networkType == SystemNetworkObservable.NetworkType.WIFI && status == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED) {
            wifiStatus = SystemNetworkObservable.WifiStatus.ACTIVE;
        }
        this.model.putEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, wifiStatus);
        WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // calculateSignalLevel with 5 levels maps the RSSI to a value from 0 to 4; it is
            // written whenever WifiManager exists, even when Wi-Fi is not the active network.
            this.model.putInt(SystemNetworkObservable.NetworkAttribute.WIFI_SIGNAL_STRENGTH, WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5));
        }
    }

    @Override
    public Model<SystemNetworkObservable.NetworkAttribute> getModel() {
        return this.model;
    }
}
