/*
 * Holds when the mobile network model, fetched from the system port as a service, reports the
 * network-active setting as true, defaulting to false when unset. The outcome goes to resolveFlag
 * before return.
 */
package app.rate.condition;

import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import app.context.AppContext;
import app.settings.NetworkSetting;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectionCondition implements Condition {
    public final AppContext appContext;

    public NetworkConnectionCondition(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override
    public boolean isSatisfied() {
        SystemMobileNetworkObservable networkObservable = (SystemMobileNetworkObservable) this.appContext.getSystemPort().getService(SystemMobileNetworkObservable.class);
        boolean connected = networkObservable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false);
        // Refresh runs only after the flag has been read, so this call returns the model's value
        // from before the refresh.
        networkObservable.refresh();
        LicensePredicatesKt.resolveFlag(connected, "NetworkConnectionCondition");
        return connected;
    }
}
