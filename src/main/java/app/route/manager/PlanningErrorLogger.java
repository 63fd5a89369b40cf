/*
 * Shared error consumer for planning streams. It receives a Throwable, reads its message only when
 * DebugFlags.LOG_ERRORS is set, and never rethrows it.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class PlanningErrorLogger implements Consumer {
    public static final PlanningErrorLogger INSTANCE = new PlanningErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        if (DebugFlags.LOG_ERRORS) {
            throwable.getMessage();
        }
    }
}
