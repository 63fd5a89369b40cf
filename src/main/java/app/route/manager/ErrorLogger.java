/*
 * A singleton RxJava error consumer that reads the throwable's message only when error logging is
 * enabled; it has no other effect.
 */
package app.route.manager;

import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(final Object obj) {
        // An argument that is not a Throwable fails this cast with ClassCastException.
        Throwable t = (Throwable) obj;
        RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        if (DebugFlags.ERROR_LOGGING) {
            t.getMessage();
        }
    }
}
