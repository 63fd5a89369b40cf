/*
 * Adds to the network observable a call that starts filling its model from system state.
 */
package com.obsatro.navui.stocksystemport.systemnetworkobservable;

import com.obsatro.navui.systemport.SystemNetworkObservable;

public interface SystemNetworkObservableDelegate extends SystemNetworkObservable {
    void startMonitoring();
}
