/*
 * Mobile-network observable that takes its receiver, model and reference counting from
 * NetworkStateObservable and adds only the SystemMobileNetworkObservable type.
 */
package app.welnenix.connection;

import android.content.Context;

import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

public class MobileNetworkObservable extends NetworkStateObservable implements
    SystemMobileNetworkObservable {

    public MobileNetworkObservable(Context context, NamedKeyProvider owner) {
        super(context, owner);
    }
}
