package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.route.manager.guidance.GuidanceSource;

/**
 * GuidanceSource callback bound to one GuidanceManagerImpl.
 */
public final class GuidanceListenerAdapter implements GuidanceSource.Callback2 {
	public final GuidanceManagerImpl manager;

	public GuidanceListenerAdapter(final GuidanceManagerImpl manager) {
		this.manager = manager;
	}
}
