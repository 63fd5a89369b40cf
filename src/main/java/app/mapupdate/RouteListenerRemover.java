/*
 * Action that unregisters one route result listener from the controller's route task; the
 * controller and the listener are captured at construction, so the removal waits until execute is
 * called.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.util.Action;

public final class RouteListenerRemover implements Action {
	public final BrareMexController service;
	public final CurrentRouteTask.RouteResultListener routeListener;

	public RouteListenerRemover(BrareMexController service, CurrentRouteTask.RouteResultListener routeListener) {
		this.service = service;
		this.routeListener = routeListener;
	}

	@Override
	public void execute() {
		BrareMexController service = this.service;
		CurrentRouteTask.RouteResultListener routeListener = this.routeListener;
		service.routeTask.removeRouteListener(routeListener);
	}
}
