/*
 * Contract for a routing component that exposes one route element and notifies registered
 * listeners with the changed route elements and a destination element.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.route.elements.DestinationElement;

import java.util.Collection;

public interface RouteElementsSource extends RoutingComponent {
    RouteElementsTask.RouteElement getRouteElement();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        void onElementsChanged(Collection<RouteElementsTask.RouteElement> routeElements, DestinationElement destinationElement);
    }
}
