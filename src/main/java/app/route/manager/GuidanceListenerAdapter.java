/*
 * The class adds no methods beyond its constructor, so any callback behaviour it offers comes from
 * the AlternativeRouteProvider.Callback type itself.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.AlternativeRouteProvider;

/**
 * Alternative-route callback bound to one GuidanceManagerImpl.
 */
public final class GuidanceListenerAdapter implements AlternativeRouteProvider.Callback {
	public final GuidanceManagerImpl manager;

	public GuidanceListenerAdapter(final GuidanceManagerImpl manager) {
		this.manager = manager;
	}
}
