package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Marker2;

/**
 * Continues the update queue once all regions of the reported map regions are installed.
 */
public final class MapInstallCallback implements MapManagementTask.MapRegionListener {

	public final UpdateQueue manager;

	public MapInstallCallback(UpdateQueue manager) {
		this.manager = manager;
	}

	@Override
	public void onRegionResult(Marker2 region, MapManagementTask.MapUpdateResult result) {
		UpdateQueue manager = this.manager;
		// Nothing happens until every unknown update of the reported regions matches a
		// not-installed region.
		boolean updateDone = UpdateQueue.isInstallComplete(region);
		if (updateDone) {
			// A running update is finished through the consumer; with none running, the queue is
			// processed instead.
			manager.currentUpdate
				.peek(new UpdateFinishedConsumer(manager))
				.ifEmpty(() -> manager.processQueue());
		}
	}
}
