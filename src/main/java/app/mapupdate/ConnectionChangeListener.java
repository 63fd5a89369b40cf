/*
 * Switches the controller to an around-coordinate update strategy when wifi becomes active, the
 * controller can start an update, and the AROUND_COORDINATE scope is not reported as lower
 * priority.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

/**
 * Runs commands when the wifi state changes.
 */
public final class ConnectionChangeListener implements WifiStatusMonitor.WifiListener {

	public final BrareMexController service;

	public ConnectionChangeListener(BrareMexController service) {
		this.service = service;
	}

	@Override
	public void onWifiStatusChanged(boolean wifiActive) {
		BrareMexController service = this.service;
		// Computed before the wifi check, so isLowerPriority is consulted on every status change,
		// including wifi turning off.
		boolean notAroundCoordinate = !service.isLowerPriority(BrareMexTask.RegionScope.AROUND_COORDINATE);
		if (wifiActive && service.canStartUpdate() && notAroundCoordinate) {
			service.setStrategy(service.strategyFactory.createAroundCoordinate());
		}
	}
}
