/*
 * Action that detaches the controller's driving detector from the summary listeners of its route
 * task when executed.
 */
package app.mapupdate;

import app.util.Action;

public final class NetworkObserverCleanup implements Action {

	public final BrareMexController service;

	public NetworkObserverCleanup(BrareMexController service) {
		this.service = service;
	}

	@Override
	public void execute() {
		BrareMexController service = this.service;
		service.routeTask.removeSummaryListener(service.drivingDetector);
	}
}
