/*
 * Runnable that asks the manager's profile service for a callback with an empty string argument
 * and hands the result to a new UserProfileListener bound to the same manager.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.UserProfileManagerImpl;

public final class UserProfileRefreshTask implements Runnable {
	public final UserProfileManagerImpl manager;

	public UserProfileRefreshTask(final UserProfileManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final void run() {
		final UserProfileManagerImpl manager = this.manager;
		manager.profileService.requestCallback("", new UserProfileListener(manager));
	}
}
