/*
 * Serializable mapper that turns a network observable into a new NetworkRetryMonitor bound to the
 * search controller.
 */
package app.search.session;

import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.data.Mapper;

import java.io.Serializable;
import java.util.Objects;

public final class MonitorFactory implements Mapper, Serializable {
    public final PoiSearchController session;

    @Override
    public final Object apply(Object obj) {
        SystemNetworkObservable systemNetworkObservable = (SystemNetworkObservable) obj;
        PoiSearchController poiSearchController = this.session;
        // This fails fast with a NullPointerException before any monitor or task is built.
        Objects.requireNonNull(poiSearchController);
        // Each call creates its own monitor and its own Handler, with a SearchRestartTask around
        // the controller as its retry action.
        return new NetworkRetryMonitor(systemNetworkObservable, new SearchRestartTask(poiSearchController));
    }

    public MonitorFactory(PoiSearchController poiSearchController) {
        this.session = poiSearchController;
    }
}
