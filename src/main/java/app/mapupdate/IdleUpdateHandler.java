/*
 * Action that tells the manager's composite scheduler the regions were refreshed and, when
 * analytics logging is on, records the IQ maps idle event; RegionUpdateManager.execute opens with
 * these same steps.
 */
package app.mapupdate;

import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

public final class IdleUpdateHandler implements Action {

	public final RegionUpdateManager manager;

	public IdleUpdateHandler(RegionUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void execute() {
		RegionUpdateManager manager = this.manager;
		manager.scheduler.onRegionsRefreshed();
		if (ActionStats.loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.IQ_MAPS_ON_IDLE);
		}
	}
}
