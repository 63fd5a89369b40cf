/*
 * Holds the current route extension, if any, and its listeners. A listener added while an
 * extension exists gets onCreated at once, so subscription order does not matter.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.extension.routes.RouteExtension;

import app.data.Maybe;

import java.util.ArrayList;
import java.util.List;

public class RouteExtensionPublisher {

    public final List<RouteExtensionListener> listeners = new ArrayList<>();
    public Maybe<RouteExtension> routeExtensionMaybe = Maybe.NOTHING;

    public void addListener(RouteExtensionListener listener) {
        listeners.add(listener);
        routeExtensionMaybe.peek(routeExtension -> listener.onCreated(routeExtension));
    }
}
