/*
 * Concrete route overview listener whose outer instance is the given camera controller.
 */
package app.map.v2;

public class OuterControllerRouteListener extends CameraController.RouteOverviewListener {

	public final CameraController controller;

	public OuterControllerRouteListener(CameraController controller) {
		controller.super();
		this.controller = controller;
	}
}
