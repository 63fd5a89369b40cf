/*
 * Action that removes the manager's download listener (installListener) from the map management
 * task given at construction, rather than from the manager's mapTask holder, which may be empty.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

public final class MapManagementCallback implements Action {

	public final RegionUpdateManager manager;

	public final MapManagementTask mapManagement;

	public MapManagementCallback(RegionUpdateManager manager, MapManagementTask mapManagement) {
		this.manager = manager;
		this.mapManagement = mapManagement;
	}

	@Override
	public void execute() {
		RegionUpdateManager manager = this.manager;
		mapManagement.removeDownloadListener(manager.installListener);
	}
}
