/*
 * Forwards each route segment update to a NextInstructionPresenter: it stores the arrival mode on
 * the presenter, resets the presenter's state when the arrival point is near, and then always asks
 * it to redraw.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.Location2;
import app.core.value.ArrivalMode;

public final class CurrentRouteListener implements CurrentRouteTask.RouteSegmentListener {
	public final NextInstructionPresenter navigationController;

	public CurrentRouteListener(NextInstructionPresenter navigationController) {
		this.navigationController = navigationController;
	}

	@Override
	public final void onSegment(ArrivalMode arrivalMode, Location2 nextRouteSegment) {
		// The arrival mode is stored before the reset and redraw so both see the new value; a null
		// mode is stored too and counts as not near.
		this.navigationController.arrivalInfo = arrivalMode;
        final ArrivalMode arrivalInfo = arrivalMode;
        final boolean nearArrivalPoint;
		if (arrivalInfo != null) {
			nearArrivalPoint = arrivalInfo.arrivalPointProximity == ArrivalMode.ArrivalPointProximity.NEAR;
		} else {
			nearArrivalPoint = false;
		}
		if (nearArrivalPoint) {
			this.navigationController.onResetState();
		}
		this.navigationController.updateVisualState();
	}
}
