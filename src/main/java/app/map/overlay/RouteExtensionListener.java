/*
 * Callbacks a route extension publisher sends when the extension is created or destroyed.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.extension.routes.RouteExtension;

public interface RouteExtensionListener {
    void onDestroyed();

    void onCreated(RouteExtension routeExtension);
}
