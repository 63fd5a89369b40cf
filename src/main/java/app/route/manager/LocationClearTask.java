/*
 * Runnable that, when run on whatever executor receives it, asks the manager's favorite settings
 * to load favorites with a null argument.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

public final class LocationClearTask implements Runnable {
	public final LocationInfoManagerImpl manager;

	public LocationClearTask(final LocationInfoManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final void run() {
		this.manager.favoriteSettings.loadFavorites(null);
	}
}
