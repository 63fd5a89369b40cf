/*
 * Shared Rx mapping function that reduces a network model to a Boolean, which is true only when
 * WIFI_STATUS is ACTIVE.
 */
package app.settings;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import io.reactivex.functions.Function;

/**
 * Maps the host's network model to whether WiFi is active.
 */
public final class WifiActiveMapper implements Function<Model<SystemNetworkObservable.NetworkAttribute>, Boolean> {
    public static final WifiActiveMapper INSTANCE = new WifiActiveMapper();

    @Override
    public Boolean apply(Model<SystemNetworkObservable.NetworkAttribute> model) {
        // The comparison is by identity against ACTIVE, so every other status, or null, gives
        // false.
        return model.getEnum(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS)
                == SystemNetworkObservable.WifiStatus.ACTIVE;
    }
}
