/*
 * Keeps a guidance manager so it can serve as a RouteTrafficBase listener host; it declares no
 * methods and only stores the reference it is given.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.RouteTrafficBase;

public final class GuidanceManagerHolder implements RouteTrafficBase.ListenerHost {

    public final GuidanceManagerImpl guidanceManager;

    public GuidanceManagerHolder(GuidanceManagerImpl guidanceManager) {
        this.guidanceManager = guidanceManager;
    }
}
