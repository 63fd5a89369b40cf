/*
 * Shared NamedCallback that receives a request id and a name and does nothing with them; reading
 * UserProfileManagerImpl.MANAGER_TYPE inside changes nothing.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.UserProfileManagerImpl;

import app.task.listener.NamedCallbackListener;

public final class IgnoringCallback implements NamedCallbackListener.NamedCallback {
	public static final IgnoringCallback INSTANCE;

	static {
		INSTANCE = new IgnoringCallback();
	}

	@Override
	public final void onResult(final int requestId, final String name) {
		RouteManagerBase.ManagerRegistration managerType = UserProfileManagerImpl.MANAGER_TYPE;
	}
}
