/*
 * Stateless shared mapper that returns each location value cast to a route element, without
 * changing it. A value that is not of those types makes apply throw ClassCastException.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.location.LocationData;
import app.data.Mapper;

import java.io.Serializable;

public final class RouteElementMapper implements Mapper, Serializable {

    public static final RouteElementMapper INSTANCE = new RouteElementMapper();

    @Override
    public final Object apply(Object o) {
        LocationData location = (LocationData) o;
        RouteManagerBase.ManagerRegistration managerRegistration = RouteElementManagerImpl.MANAGER_INFO;
        return (RouteElementsTask.RouteElement) location;
    }
}
