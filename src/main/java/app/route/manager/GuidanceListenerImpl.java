/*
 * Wraps a GuidanceManagerImpl as a TrafficContext, so traffic code receives the guidance manager
 * through that interface; it adds no methods of its own.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.RouteTrafficBase.TrafficContext;

public final class GuidanceListenerImpl implements TrafficContext {
    public final GuidanceManagerImpl guidanceManager;

    public GuidanceListenerImpl(GuidanceManagerImpl guidanceManagerImpl) {
        this.guidanceManager = guidanceManagerImpl;
    }

}
