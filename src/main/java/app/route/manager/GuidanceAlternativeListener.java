/*
 * Alternative-route listener that keeps the guidance manager it was built with; it declares no
 * handler methods of its own.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.AlternativeRouteProvider;

public final class GuidanceAlternativeListener implements AlternativeRouteProvider.Listener {
    public final GuidanceManagerImpl guidanceManager;

    public GuidanceAlternativeListener(GuidanceManagerImpl guidanceManagerImpl) {
        this.guidanceManager = guidanceManagerImpl;
    }
}
