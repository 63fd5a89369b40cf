/*
 * Consumer bound to one map region. Given a MapUpdateListener, it reports the start of an update
 * by calling onUpdateStarted with that region.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;

public final class LocationUpdateConsumer implements ValueConsumer {
	public final MapRegion2 location;

	public LocationUpdateConsumer(final MapRegion2 location) {
		this.location = location;
	}

	@Override public final void accept(final Object o) {
		final MapRegion2 location = this.location;
		// Any other input type fails here with ClassCastException before the listener is called.
		final MapManagementTask.MapUpdateListener t = (MapManagementTask.MapUpdateListener) o;
		final RouteManagerBase.ManagerRegistration taskType = MapUpdateManagerImpl.TASK_TYPE;
		t.onUpdateStarted(location);
	}
}
