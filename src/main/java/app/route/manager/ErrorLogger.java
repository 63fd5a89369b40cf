package app.route.manager;

import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import m0.a.g0.f;

/**
 * Shared error consumer; it only reads the message, and only when error logging is on.
 */
public final class ErrorLogger implements f {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void e(final Object obj) {
        Throwable t = (Throwable) obj;
        // The registration is read but not used.
        RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.REGISTRATION;
        if (DebugFlags.ERROR_LOGGING) {
            t.getMessage();
        }
    }
}
