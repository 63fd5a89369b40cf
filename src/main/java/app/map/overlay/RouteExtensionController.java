/*
 * Creates a route extension on the map, sets its reachability icon by powertrain, puts it under
 * the manual policy and announces it through its publisher. stopRouteExtension announces its
 * removal and then stops it. The publisher keeps the current extension, so listeners that
 * subscribe later still receive it. Dependents such as the safety-locations and traffic
 * controllers subscribe to the publisher and never hold this controller directly.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;
import com.obsatro.welnenix.map.extension.routes.RoutePropertiesController;

import app.common.collections.CollectionUtils;
import app.data.Maybe;
import app.map.style.StyleOverride;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.math.BigInteger;

public class RouteExtensionController extends ExtensionController {
    public final RouteExtensionPublisher routePublisher = new RouteExtensionPublisher();
    public RouteExtension routeExtension;

    public enum PowertrainType {PETROL, ELECTRIC}

    public PowertrainType powertrain;

    public RouteExtensionController(final com.obsatro.welnenix.map.Map map, final PowertrainType powertrain) {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "RouteExtensionController(), map: " + map;
        }

        this.powertrain = powertrain;

        // Runs from the constructor, so the extension exists and is published as soon as the
        // controller is built.
        createRouteExtension(powertrain);
    }

    @Override
    public void execute() {
        // Unlike stopRouteExtension, which skips a missing extension, execute checks first that
        // one is still present.
        Preconditions.requireNonNullWithMessage(routeExtension, "RouteExtension already destroyed");
        stopRouteExtension();
    }

    public final void createRouteExtension(final PowertrainType powertrain) {
        final StyleOverride styleOverride;
        if (PowertrainType.ELECTRIC.equals(powertrain)) {
            styleOverride = new StyleOverride(map, true);
        } else {
            styleOverride = new StyleOverride(map, false);
        }
        // The icon follows the flag that the StyleOverride reports, and that StyleOverride was
        // built from whether the powertrain is ELECTRIC.
        if (styleOverride.overrideEnabled) {
            styleOverride.setReachabilityIconOverride("asset://icons@/route-markers/ic_map_range_assist_no_charge.png");
        } else {
            styleOverride.setReachabilityIconOverride("asset://icons@/route-markers/ic_map_range_assist_no_fuel.png");
        }
        final RouteExtension routeExtension;
        try {
            routeExtension = RouteExtension.create(styleOverride.map, "routeExtension");
        } catch (InvalidExtensionId | Map.LayerNotFound e) {
            // Checked engine exceptions are rethrown unchecked, so neither this method nor the
            // constructor declares them.
            throw new RuntimeException(e);
        }
        if (routeExtension == null) {
            throw new RuntimeException("Failed to create RouteExtension");
        }
        this.routeExtension = routeExtension;
        routeExtension.enable();
        routeExtension.setPolicy(RouteExtension.Policy.kManual);

        // Publish the new extension to all listeners
        routePublisher.routeExtensionMaybe = new Maybe.Something<>(routeExtension);
        CollectionUtils.forEach(routePublisher.listeners, listener -> listener.onCreated(routeExtension));
    }

    public RoutePropertiesController getRouteProperties(long routeId) {
        Preconditions.requireNonNullWithMessage(this.routeExtension, "RouteExtension destroyed");
        // The long id becomes a BigInteger with its value unchanged, negative ids included.
        return routeExtension.getRouteProperties(BigInteger.valueOf(routeId));
    }

    /**
     * Colours one route; color is an ARGB int, its alpha byte becomes the engine colour's alpha.
     */
    public final void setRouteColor(long routeHandle, int color) {
        // For example, 0x80FF0000 gives RGB 0xFF0000 and alpha 128 / 255, about 0.50. The unsigned
        // shift gives alpha 0xFF as 1.0 rather than a negative value.
        getRouteProperties(routeHandle).setColor(new Color(color & 0xFFFFFFL, (color >>> 24) / 255f));
    }

    public final void stopRouteExtension() {
        if (routeExtension != null) {
            // Listeners hear onDestroyed before stop(), so dependent extensions are torn down
            // while the route extension still runs. The field is cleared afterwards, so a second
            // call does nothing.
            routePublisher.routeExtensionMaybe = Maybe.NOTHING;
            CollectionUtils.forEach(routePublisher.listeners, RouteExtensionListener::onDestroyed);
            routeExtension.stop();
            routeExtension = null;
        }
    }
}
