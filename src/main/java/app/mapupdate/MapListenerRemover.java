/*
 * Action that unregisters one map region listener from the controller's map management task; the
 * controller and the listener are captured at construction, so the removal waits until execute is
 * called.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

public final class MapListenerRemover implements Action {
	public final BrareMexController service;
	public final MapManagementTask.MapRegionListener mapListener;

	public MapListenerRemover(BrareMexController service, MapManagementTask.MapRegionListener mapListener) {
		this.service = service;
		this.mapListener = mapListener;
	}

	@Override
	public void execute() {
		BrareMexController service = this.service;
		MapManagementTask.MapRegionListener mapListener = this.mapListener;
		service.mapManagement.removeRegionListener(mapListener);
	}
}
